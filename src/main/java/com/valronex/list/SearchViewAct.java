/*
 * Shows a drop-down filter menu with two tabs, a tag picker and an organization picker. Picking an
 * entry posts a SelectEvent whose map carries the chosen id, then closes the activity, so the
 * choice reaches whatever listens for that event rather than coming back as an activity result.
 */
package com.valronex.list;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yyydjk.library.DropDownMenu;
import com.valronex.R;
import com.valronex.activity.base.BaseAct;
import com.valronex.base.utils.EventUtil;
import com.valronex.base.view.SearchCallBack;
import com.valronex.base.view.SearchView;
import com.valronex.events.SelectEvent;
import com.valronex.org.model.Org;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SearchViewAct extends BaseAct {

    @Bind(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        ButterKnife.bind(this);

        initToolbar("搜索");

        // Header labels pair with popupViews by position: the first label heads the tag view and
        // the second the organization view, so both lists must keep the same order and length.
        String headers[] = {"分类", "行政区",};

        List<View> popupViews = new ArrayList<>();
        popupViews.add(SearchView.TagView(getBaseContext(), new SearchCallBack() {
            @Override
            public void list(String id) {
                Map<String, String> map = new ArrayMap<>();
                map.put("tag", id);
                EventUtil.sendEvent(new SelectEvent(map));
                finish();
            }
        }));
        popupViews.add(SearchView.orgView(getBaseContext(), Org.getFirst(), new SearchCallBack() {
            public void list(String id) {
                Map<String, String> map = new ArrayMap<>();
                // Besides the id, an organization choice adds orgcheckall set to "1"; a tag choice
                // sends only the tag key.
                map.put("orgid", id);
                map.put("orgcheckall", "1");
                EventUtil.sendEvent(new SelectEvent(map));
                finish();
            }
        }));




        //init context view
        TextView contentView = new TextView(this);
        // The content view is a full-size TextView with empty text, giving the menu a content area
        // below its tabs.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        dropDownMenu.setSelected(true);
    }
}
