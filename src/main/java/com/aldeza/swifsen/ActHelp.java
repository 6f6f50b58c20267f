/*
 * Builds a help screen with a header (back button, title, version label), a hidden tip line and a
 * swipeable pager of help images, with one dot per page along the bottom. setupViews creates the
 * views and fills the pages from loadHelpImages, which picks images by two stored flags and a
 * localized name. layoutViews then sizes everything from the screen height. Page changes from the
 * pager drive highlightDot so the red dot follows the visible page. A long press on the version
 * label flips a stored display flag.
 */
package com.aldeza.swifsen;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldeza.swifsen.myview.lxImg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtil;
import unnamed.DeviceUtil;
import unnamed.Prefs;
import unnamed.ViewBuilder;
import unnamed.ViewFactory;
import unnamed.ViewUtils;

public class ActHelp extends ActBasic implements ViewPager.OnPageChangeListener,View.OnClickListener {

    public ViewGroup rootLayout, headerLayout, headerLine = null;
    public ViewPager pager;
    public TextView versionText = null;
    public TextView titleText;
    public TextView tipText = null;

    public lxImg backButton;
    /**
     * Inflated page views, one per entry of imageResIds and in the same order; the adapter reads
     * this same list.
     */
    public List<View> pageViews = null;

    /**
     * Bottom indicator dots; stays empty unless there are at least two images.
     */
    public List<View> dotViews = null;
    /**
     * Filled by loadHelpImages, which clears it first, so calling setupViews again does not
     * duplicate pages.
     */
    public final List<Integer> imageResIds = new ArrayList<>();
    public boolean isCompact = false;

    @Override
    public void setupViews() {
        rootLayout= getLayoutGroup(0);
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundColor(0xFF3D3A3A);

        headerLayout = ViewFactory.createFrameLayout(this,rootLayout,0);
        headerLine = ViewFactory.createFrameLayout(this,headerLayout,
                    0x40FFFFFF);

        backButton = lxImg.create(this, headerLayout, R.drawable.return_btn, R.drawable.return_btn_sel, this);
        versionText = ViewBuilder.addText(this, headerLayout,  "v1.0.3(7)  ", Color.WHITE,
                1, null);
        titleText = ViewBuilder.addText(this, headerLayout, getString(R.string.help_title), Color.WHITE,
                0, null);
        pager = ViewBuilder.addPager(this,rootLayout);
        tipText = ViewBuilder.addText(this, rootLayout, getString(R.string.helpbtn_tip), Color.GREEN,
                0, null);
        tipText.setSingleLine(false);
        tipText.setMaxLines(3);
        tipText.setVisibility(View.GONE);

        isCompact = DeviceUtil.isCompactScreen(this);


        pageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        // Must run before the loop below, since the loop only walks what this call puts into
        // imageResIds.
        loadHelpImages(imageResIds);

        for (Integer tmpResId : imageResIds) {
            final View tmpView = LayoutInflater.from(this).inflate(R.layout.help_item, null);
            ((ImageView) tmpView.findViewById(R.id.helpImg)).setImageResource(tmpResId);
            pageViews.add(tmpView);
            // A single page gets no dot, so with one image the dot row is never drawn.
            if (imageResIds.size() > 1) {
                final View tmpDotView = new View(this);
                rootLayout.addView(tmpDotView);
                dotViews.add(tmpDotView);
            }
        }
        pager.setAdapter(new HelpPagerAdapter(pageViews));
        pager.addOnPageChangeListener(this);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reads the flag with a default of false when it was never stored, writes back its
        // opposite, and returns true so the long press is consumed.
        this.versionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean bShowFpsText = (boolean) Prefs.get(ActHelp.this,
                        "bShowFpsText", false);
                Prefs.put(ActHelp.this,"bShowFpsText",!bShowFpsText);
                return true;
            }
        });
    }

    @Override
    public void layoutViews(float w, float h) {
        // The header height is truncated to whole pixels, e.g. h=1005 gives 110.55, then 110;
        // padding is then 33 and the back button 165 wide.
        float headerHeight = (int) (h*0.11f);
        float tmpPad = (int) (headerHeight*0.3f);
        float btnHeight = headerHeight * 1.5f;
        // The tip is set to GONE in setupViews, so this is normally 0 and the pager starts right
        // under the header line.
        float tmpTextHeight = tipText.getVisibility()==View.VISIBLE? headerHeight : 0;

        double sX=0.01d*headerHeight,sY=0.0d, sW=btnHeight, sH=headerHeight;

        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewUtils.setFrame(sX, sY, sW, sH, backButton);
        ViewUtils.setFrame(0, sH, w, 1, headerLine);
        ViewUtils.setFrame(tmpPad, sH, w-tmpPad*2, tmpTextHeight, tipText);

        ViewUtils.setFrame(0, 0, -1, sH, titleText);
        // The version label takes the right third of the header, while the title spans the header
        // and the back button sits at the left edge.
        ViewUtils.setFrame(w/3f*2f, 0, w/3f, sH, versionText);

        // The pager fills everything below the header and the tip, so the dots laid out below are
        // drawn over its bottom edge.
        ViewUtils.setFrame(0, sH+tmpTextHeight, -1, h-(headerHeight+tmpTextHeight), pager);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.25f*headerHeight);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.4f*headerHeight);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.25f*headerHeight);

        if (dotViews.size() > 0) {//底部几个圆点
            // Centres the row of 8-pixel dots with 10-pixel gaps, e.g. w=720 with two dots gives
            // (720-16-10)/2 = 347, so the dots land at 347 and 365, 23 pixels above the bottom.
            float tmpL = (w-dotViews.size()*8-(dotViews.size()-1)*10)/2;
            for (View dotView : dotViews) {
                ViewUtils.setFrame(tmpL, h-8-15, 8, 8, dotView);
                tmpL += 18;
            }
            // Each layout pass marks the first dot as current.
            highlightDot(0);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        highlightDot(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Closes the screen only when the click comes from the back button; clicks from any other view
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the list and refills it, and does nothing for a null list. Each image (help_uav_all_
     * under eHandFlowVisbKey, help_fld_ under ePrsnFlowVisbKey) is added only if its flag is on and
     * its name resolves to a nonzero id. If none is added, the pager gets zero pages and no dots.
     */
    public final void loadHelpImages(List<Integer> imgs) {
        if (imgs == null) return;
        imgs.clear();
        boolean bShowHandFlow = false,bShowPersonFlow=false;
        bShowHandFlow = (boolean)Prefs.get(this,
                "eHandFlowVisbKey",true);
        bShowPersonFlow = (boolean)Prefs.get(this,
                "ePrsnFlowVisbKey",true);

        int handImgId=0, personImgId = 0;
        String tmpLanCountry = getString(R.string.help_imgname), tmpResName;

        // Both names append the localized help_imgname string to a fixed prefix, e.g. a value of
        // "en" would give help_uav_all_en, so each translation can point at its own image.
        tmpResName = String.format(Locale.ENGLISH,"help_uav_all_%s", tmpLanCountry);
        handImgId = AppUtil.getResId(this, tmpResName);
        tmpResName = String.format(Locale.ENGLISH,"help_fld_%s", tmpLanCountry);
        personImgId = AppUtil.getResId(this, tmpResName);
        // The hand-flow image is added before the person-flow image, which sets the page order.
        if (handImgId!=0 && bShowHandFlow) {
            imgs.add(handImgId);
        }
        if (personImgId!=0 && bShowPersonFlow) {
            imgs.add(personImgId);
        }
    }

    /**
     * Colours the dot at pos red and every other dot grey; a pos outside the list leaves all dots
     * grey, and an empty list does nothing.
     */
    public final void highlightDot(int pos) {
        for (int pp=0; pp<dotViews.size(); pp++) {   //装点点
            dotViews.get(pp).setBackgroundColor(pos==pp? Color.RED:0xFF999999);
        }
    }

    /**
     * Serves the prebuilt page views directly; the list it holds is the same object as pageViews,
     * not a copy.
     */
    public class HelpPagerAdapter extends PagerAdapter {
        public List<View> pages;
        public HelpPagerAdapter(List<View> views) {
            pages = views;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
        @Override
        public int getCount() {
            return pages.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }
    }
}
