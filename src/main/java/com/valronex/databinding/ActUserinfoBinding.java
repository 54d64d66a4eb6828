/*
 * Binds the act_userinfo layout to two variables, a ViewFragment.Presenter and a Card2.ResultBean,
 * and writes them into the views on the next binding pass. Each setter stores its value, ORs one
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes the collected bits and
 * refreshes only the views those bits cover: the card's five strings go into five TextViews, and
 * the presenter's share method becomes the click listener of the name view. The static inflate and
 * bind methods are the entry points, and each ends in the constructor, which maps the views and
 * forces a first full pass.
 */
package com.valronex.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valronex.BR;
import com.valronex.R;
import com.valronex.renshi.ViewFragment;

public class ActUserinfoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that take no bound value to their slots in the bindings array. Slots 0 to
     * 5 hold the root ScrollView and the five TextViews that receive values, so this table starts
     * at 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.base_lablename2, 6);
        sViewsWithIds.put(R.id.base_lablename3, 7);
        sViewsWithIds.put(R.id.neirong, 8);
        sViewsWithIds.put(R.id.base_lablename, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.base_lablename4, 11);
        sViewsWithIds.put(R.id.base_lablename7, 12);
        sViewsWithIds.put(R.id.list_tag, 13);
    }
    // views
    public final android.widget.TextView baseField;
    public final android.widget.TextView baseFieldHaoma;
    public final android.widget.TextView baseFieldHaoma7;
    public final android.widget.TextView baseFieldLeixing;
    public final android.widget.TextView baseFieldName;
    public final android.widget.TextView baseLablename;
    public final android.widget.TextView baseLablename2;
    public final android.widget.TextView baseLablename3;
    public final android.widget.TextView baseLablename4;
    public final android.widget.TextView baseLablename7;
    public final android.support.v7.widget.RecyclerView listTag;
    private final android.widget.ScrollView mboundView0;
    public final android.widget.LinearLayout neirong;
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    private ViewFragment.Presenter mPresenter;
    /**
     * Cached listener reused on every rebind, so a new presenter only swaps the listener's target
     * instead of allocating another OnClickListenerImpl.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private com.valronex.renshi.model.Card2.ResultBean mCard;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActUserinfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 14 slots, indices 0 to 13. The casts below depend on each index holding the view
        // type it is cast to.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.baseField = (android.widget.TextView) bindings[3];
        // Only the root and the views that receive values have their tag cleared; the labels,
        // lists and neirong are just stored.
        this.baseField.setTag(null);
        this.baseFieldHaoma = (android.widget.TextView) bindings[4];
        this.baseFieldHaoma.setTag(null);
        this.baseFieldHaoma7 = (android.widget.TextView) bindings[5];
        this.baseFieldHaoma7.setTag(null);
        this.baseFieldLeixing = (android.widget.TextView) bindings[2];
        this.baseFieldLeixing.setTag(null);
        this.baseFieldName = (android.widget.TextView) bindings[1];
        this.baseFieldName.setTag(null);
        this.baseLablename = (android.widget.TextView) bindings[9];
        this.baseLablename2 = (android.widget.TextView) bindings[6];
        this.baseLablename3 = (android.widget.TextView) bindings[7];
        this.baseLablename4 = (android.widget.TextView) bindings[11];
        this.baseLablename7 = (android.widget.TextView) bindings[12];
        this.listTag = (android.support.v7.widget.RecyclerView) bindings[13];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.neirong = (android.widget.LinearLayout) bindings[8];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[10];
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first pass runs even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet it overlaps both masks checked in executeBindings (0x4
                // & 0x5 = 0x4, 0x4 & 0x6 = 0x4). A full invalidation therefore refreshes both the
                // texts and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field holds before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the presenter and card ids; any other id leaves both variables
        // untouched and yields false.
        switch(variableId) {
            case BR.presenter :
                setPresenter((ViewFragment.Presenter) variable);
                return true;
            case BR.card :
                setCard((com.valronex.renshi.model.Card2.ResultBean) variable);
                return true;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(ViewFragment.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is seen only by the 0x5 mask in executeBindings, so a new presenter re-wires
            // the click listener without rewriting the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public ViewFragment.Presenter getPresenter() {
        return mPresenter;
    }
    public void setCard(com.valronex.renshi.model.Card2.ResultBean Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bit 0x2 is seen only by the 0x6 mask, so a new card rewrites the five texts and
            // leaves the listener alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }
    public com.valronex.renshi.model.Card2.ResultBean getCard() {
        return mCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never start a rebind; updates arrive
        // only through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock the setters use. A setter that runs
        // during this pass sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardProfile = null;
        com.valronex.renshi.ViewFragment.Presenter presenter = mPresenter;
        com.valronex.renshi.model.Card2.ResultBean card = mCard;
        java.lang.String cardName = null;
        java.lang.String cardUsername = null;
        android.view.View.OnClickListener androidViewViewOnCliPresenterShareAndroidViewViewOnCl = null;
        java.lang.String cardTypeName = null;
        java.lang.String cardLianxihaoma = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null presenter the listener local stays null, so the later
                // setOnClickListener call removes any earlier listener from the name view.
                if (presenter != null) {
                    // read presenter::share
                    androidViewViewOnCliPresenterShareAndroidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null card leaves all five strings null, and the texts below are then set from
                // those nulls, clearing what the views showed.
                if (card != null) {
                    // read card.profile
                    cardProfile = card.getProfile();
                    // read card.typeName
                    cardTypeName = card.getTypeName();
                    // read card.lianxihaoma
                    cardLianxihaoma = card.getLianxihaoma();
                    // read card.name
                    cardName = card.getName();
                    // read card.username
                    cardUsername = card.getUsername();
                }
        }
        // Skipped when only the presenter changed; for example, flags 0x1 give 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.baseField, cardProfile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.baseFieldHaoma, cardLianxihaoma);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.baseFieldHaoma7, cardUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.baseFieldLeixing, cardTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.baseFieldName, cardName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // baseFieldName is the only view given the share listener in this binding.
            this.baseFieldName.setOnClickListener(androidViewViewOnCliPresenterShareAndroidViewViewOnCl);
        }
    }


    public static ActUserinfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActUserinfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with the given parent and leaves creating the binding to DataBindingUtil.
        return (ActUserinfoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.valronex.R.layout.act_userinfo, root, attachToRoot, bindingComponent);
    }
    public static ActUserinfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActUserinfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind(), so the root tag
        // check applies.
        return bind(inflater.inflate(com.valronex.R.layout.act_userinfo, null, false), bindingComponent);
    }
    public static ActUserinfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActUserinfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other tag throws RuntimeException. The literal is on the left, so a
        // null tag fails the check instead of throwing NullPointerException.
        if (!"layout/act_userinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActUserinfoBinding(bindingComponent, view);
    }

    // forwards clicks to presenter::share
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ViewFragment.Presenter value;

        /**
         * Returns null for a null presenter, and executeBindings passes that result to
         * setOnClickListener. The listener is therefore only attached while it has a target.
         */
        public OnClickListenerImpl setValue(ViewFragment.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because the listener reaches a view only after setValue
            // received a non-null presenter.
            this.value.share(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): card
        flag 2 (0x4L): null
    flag mapping end*/
}
