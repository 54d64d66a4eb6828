// Stand-in for com.yyydjk.library.DropDownMenu: a row of tab headers over a content view; tapping
// a tab opens its popup view over the content (with a dim mask), tapping it again closes it.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int TEXT_UNSELECTED = Color.DKGRAY;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final View maskView;
    private final FrameLayout popupMenuViews;
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(44 * density)));

        View underline = new View(context);
        underline.setBackgroundColor(Color.LTGRAY);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Math.round(density))));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
    }

    /** One tab per text; popupViews.get(i) opens under tab i; contentView fills the rest. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab and popup counts are not compared here, unlike the library's DropDownMenu, which
        // throws IllegalArgumentException when they differ.
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(TEXT_UNSELECTED);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        containerView.addView(contentView, 0);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            ViewGroup.LayoutParams lp = popup.getLayoutParams();
            popupMenuViews.addView(popup, lp != null ? lp : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        currentTab = -1;
    }

    /** Hides the open popup, if any. */
    public void closeMenu() {
        if (currentTab != -1) {
            ((TextView) tabMenuView.getChildAt(currentTab)).setTextColor(TEXT_UNSELECTED);
            popupMenuViews.getChildAt(currentTab).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTab = -1;
        }
    }

    private void switchMenu(int index) {
        if (index == currentTab) {
            closeMenu();
            return;
        }
        closeMenu();
        ((TextView) tabMenuView.getChildAt(index)).setTextColor(TEXT_SELECTED);
        popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        // The popup and mask appear and vanish at once in this stub, while the library's menu
        // animates them in and out.
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTab = index;
    }
}
