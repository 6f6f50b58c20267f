/*
 * setupViews reads the eIsTemsKey extra once to choose the title and body strings. It builds a
 * white layer holding a single-line title, a scrolling body and an OK button. layoutViews derives
 * every frame and text size from one unit. onClick reacts only to OK, so the result code is the
 * only signal the caller gets.
 */
package com.aldeza.swifsen;

import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.ViewBuilder;
import unnamed.ViewFactory;
import unnamed.ViewUtils;

/**
 * The privacy policy, or the terms of service when the extra eIsTemsKey is true. OK closes it with
 * RESULT_OK; the back key closes it without.
 */
public class ActPrivacy extends ActBasic implements View.OnClickListener
{
    public TextView                     titleText               = null;
    public TextView                     contentText             = null;
    public TextView                     okButton                = null;

    @Override
    public void setupViews()
    {
        boolean isTerms = getIntent().getBooleanExtra("eIsTemsKey", false);
        ViewGroup layout = getLayoutGroup(0);
        layout.setVisibility(View.VISIBLE);
        layout.setBackgroundColor(Color.WHITE);
        titleText = ViewBuilder.addText(this, layout, getString(isTerms ? R.string.privacyTermsServicesTxt : R.string.privacyPolicyTxt),
                Color.BLACK, 0, null);
        contentText = ViewFactory.createTextView(this, layout, getString(isTerms ? R.string.privacyTermsContent : R.string.privacyPolicyContent),
                Color.DKGRAY, Color.DKGRAY, null);
        // Lets the body scroll inside its fixed frame when the text is longer than the space
        // between the title and the button.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        okButton = ViewFactory.createButton(this, layout, getString(R.string.privacyOk), Color.WHITE, 0xFFFF6B6B, 0, this);
    }
    @Override
    public void layoutViews(float w, float h)
    {
        // The unit is 10% of the shorter side, capped at 120 px. At 1920x1080 it is 108; on a
        // screen whose short side is 1440 the cap gives 120.
        float unitSize = Math.min(Math.min(w, h) * 0.1f, 120);
        ViewUtils.setFrame(0, 0, w, unitSize, titleText);
        // The body starts one unit down, with half a unit of margin on each side. It ends 1.5
        // units above the bottom, which leaves room for the button below.
        ViewUtils.setFrame(unitSize * 0.5f, unitSize, w - unitSize, h - unitSize * 2.5f, contentText);
        // The button is three units wide and centred. With u = 108 and h = 1080, its top is at
        // 939.6 and its bottom at 1047.6, 0.3 units above the edge.
        ViewUtils.setFrame((w - unitSize * 3) / 2, h - unitSize * 1.3f, unitSize * 3, unitSize, okButton);
        // A radius of half the button height gives round ends. This replaces the background colour
        // that createButton set.
        ViewUtils.setRoundBackground(0xFF63C8E6, 0, 0, unitSize / 2, okButton);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.45f);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 0.35f);
    }
    @Override
    public void onClick(View v)
    {
        if (v == okButton)
        {
            setResult(RESULT_OK);
            finish();
        }
    }
}
