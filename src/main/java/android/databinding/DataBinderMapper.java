package android.databinding;

import com.valronex.R;
import com.valronex.databinding.ActUserinfoBinding;

/**
 * Maps the app's data-binding layouts to their binding classes, for DataBindingUtil. The
 * data-binding compiler writes this class and the library leaves it out, so it is written by hand.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.act_userinfo:
                return ActUserinfoBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * For layouts whose root is a merge; the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout of a root view, from the tag the data-binding layout gives it.
     */
    int getLayoutId(String tag) {
        if ("layout/act_userinfo_0".equals(tag)) {
            return R.layout.act_userinfo;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{"_all", "card", "presenter"};
    }
}
