/*
 * An RxFragment subclass that adds no members; everything it does is inherited.
 */
package com.valronex.workflow;

import com.trello.rxlifecycle.components.support.RxFragment;

public class FinishFragment extends RxFragment {
}
