package com.valronex.activity.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valronex.R;
import com.valronex.activity.live.ViewBuilder;
import com.valronex.model.base.SelectFile;
import com.valronex.photo.PickerActivity;

import java.util.ArrayList;

/**
 * The app's base screen: a titled action bar with an up arrow that finishes, the form builder of
 * form screens, and the hand-over of the form pickers' results to that builder's field.
 */
public class BaseAct extends RxAppCompatActivity {
    protected ViewBuilder viewBuilder;

    /**
     * Uses the layout's Toolbar (R.id.toolbar) as the action bar when the theme has none; when the
     * theme has one, that one is used and the layout's Toolbar is hidden.
     */
    public void initToolbar(String title) {
        View toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() == null && toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        } else if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Hides the layout's progress bar (R.id.progressBar), if it has one.
    public void hideProgressBar() {
        View progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // Hides the menu's edit item.
    public void hiddenEditMenu(Menu menu) {
        if (menu == null) {
            return;
        }
        MenuItem edit = menu.findItem(R.id.action_edit);
        if (edit != null) {
            edit.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A form row's picker answers with the row's field id in "formid": photos (SELECTED_PHOTOS,
     * from the picker or from the pager after deletions) become that field's files; a choice
     * (KEY_SELECTED, NAME_SELECTED) becomes the field's value and the row's text. The share screen
     * (request 20112, started with this Activity) answers here: its result is handed on to the
     * fragments, which show it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20112) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (viewBuilder == null || resultCode != RESULT_OK || data == null || data.getStringExtra("formid") == null) {
            return;
        }
        String formid = data.getStringExtra("formid");
        ArrayList<String> photos = data.getStringArrayListExtra(PickerActivity.SELECTED_PHOTOS);
        SelectFile selectFile = viewBuilder.getUploadPhotoById(formid);
        if (photos != null && selectFile != null) {
            selectFile.getSelectedFiles().clear();
            selectFile.addFiles(photos);
            selectFile.getPhotoAdapter().notifyDataSetChanged();
        }
        String key = data.getStringExtra("KEY_SELECTED");
        if (key != null) {
            viewBuilder.getFormParams().put(formid, key);
            View row = viewBuilder.getViewById(formid);
            if (row != null) {
                ((TextView) row.findViewById(R.id.base_field)).setText(data.getStringExtra("NAME_SELECTED"));
            }
        }
    }
}
