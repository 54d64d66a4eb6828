/*
 * Drives the post detail screen against the stub server. It opens post jl1 as a logged-in user,
 * waits for its two comments and the poster's name, then checks the post text and its single
 * image. It then flips the one list between likers and comments. Likers and comments share one
 * RecyclerView, and only the adapter is swapped, so each switch is detected by the adapter's type.
 */
package com.valronex.jiaoliu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valronex.AppTest;
import com.valronex.jiaoliu.adapter.ContentAdapter;
import com.valronex.jiaoliu.adapter.ZanAdapter;
import com.valronex.jiaoliu.model.ThumbList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JiaoLiuViewActTest extends AppTest {

    @Test
    public void showsThePostItsCommentsAndToggledItsLikers() {
        login();
        final JiaoLiuViewAct act = Robolectric.buildActivity(JiaoLiuViewAct.class,
                new Intent().putExtra("processid", "jl1")).setup().get();
        // The instanceof check comes before the cast, so polling before the comment adapter is
        // attached fails the condition instead of throwing.
        waitUntil(() -> act.weiboPinlun.getAdapter() instanceof ContentAdapter
                && ((ContentAdapter) act.weiboPinlun.getAdapter()).getData().size() == 2
                && act.profileName.getText().toString().equals("王五"));
        assertEquals("东湖村口垃圾堆放，需要清理", act.weiboContent.getText().toString());
        assertEquals(1, act.weiboImage.getAdapter().getItemCount());

        // The like bar swaps in a ZanAdapter whose single row is the post's only liker; its item
        // is cast to ThumbList.ResultBean to read the name.
        act.commentBarLike.performClick();
        waitUntil(() -> act.weiboPinlun.getAdapter() instanceof ZanAdapter);
        ZanAdapter likers = (ZanAdapter) act.weiboPinlun.getAdapter();
        assertEquals(1, likers.getData().size());
        assertEquals("李四", ((ThumbList.ResultBean) likers.getData().get(0)).getUsername());

        // The comment bar puts a ContentAdapter back, which ends the round trip.
        act.commentBarComment.performClick();
        waitUntil(() -> act.weiboPinlun.getAdapter() instanceof ContentAdapter);
    }
}
