package com.valronex.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through "photos" (URLs or local paths) from "current_item". With "show_delete" a menu item
 * removes the shown photo. Back returns the photos left in SELECTED_PHOTOS with the caller's
 * "formid".
 */
public class PagerActivity extends AppCompatActivity {
    private static final int MENU_DELETE = 1;
    private ArrayList<String> photos;
    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy, so that deleting never changes the caller's own list.
        List<String> given = getIntent().getStringArrayListExtra("photos");
        photos = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        viewPager = new ViewPager(this);
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        setContentView(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("show_delete", false)) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE && !photos.isEmpty()) {
            photos.remove(viewPager.getCurrentItem());
            adapter.notifyDataSetChanged();
            if (photos.isEmpty()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(PickerActivity.SELECTED_PHOTOS, photos);
        intent.putExtra("formid", getIntent().getStringExtra("formid"));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PagerActivity.this).load(photos.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Every page is rebuilt after a deletion.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
