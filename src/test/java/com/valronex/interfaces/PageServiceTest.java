/*
 * Checks two network helpers against the stub server after login. PageService fetches a report
 * page as ListItem rows through a callback, and UserService.getScores posts the user's total as a
 * sticky ScoreEvent.
 */
package com.valronex.interfaces;

import static org.junit.Assert.assertEquals;

import com.valronex.AppTest;
import com.valronex.events.ScoreEvent;
import com.valronex.model.base.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PageServiceTest extends AppTest {

    @Test
    public void reportPageArrivesAsListItems() throws Exception {
        login();
        Map<String, String> params = new HashMap<>();
        params.put("concs_human_orgid_value", "211");
        final AtomicReference<List<ListItem>> page = new AtomicReference<>();
        // The array names the columns copied into each ListItem, so the first row's datas hold one
        // value per named column in that order.
        PageService.init(params, "1", new String[]{"objname", "orgid"}, new OnLoadCompleteListener<List<ListItem>>() {
            @Override
            public void loadComplete(List<ListItem> result) {
                page.set(result);
            }
        });
        waitUntil(() -> page.get() != null);
        assertEquals(2, page.get().size());
        // datas is private, so reflection reads it.
        Field datas = ListItem.class.getDeclaredField("datas");
        datas.setAccessible(true);
        assertEquals("[钱志强, 东湖村]", datas.get(page.get().get(0)).toString());
    }

    @Test
    public void getScoresPostsTheUsersTotal() {
        login();
        // Sticky events outlive a test, so old ones are removed first or the wait below could pass
        // at once.
        EventBus.getDefault().removeAllStickyEvents();
        UserService.getScores("walk");
        waitUntil(() -> EventBus.getDefault().getStickyEvent(ScoreEvent.class) != null);
        assertEquals("1", EventBus.getDefault().getStickyEvent(ScoreEvent.class).getBody());
        // The stub server records the request with the type passed in.
        assertEquals("walk", stubserver.StubServer.state().scores.get(0).types);
    }
}
