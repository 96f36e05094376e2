/*
 * Binds the five view fields of a MyWalletActivity to views found in the given source by resource
 * id, and clears them again. inject looks up each id as a required view, so a missing id fails
 * with a message naming the field. It then casts the view to the field's declared type. reset sets
 * every field back to null, so the target stops holding the views.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class MyWalletActivity$$ViewInjector<T extends MyWalletActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.myWalletBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_wallet_balance, "field 'myWalletBalance'"), R.id.my_wallet_balance, "field 'myWalletBalance'");
    target.myWalletAvailable = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_wallet_available, "field 'myWalletAvailable'"), R.id.my_wallet_available, "field 'myWalletAvailable'");
    target.myWalletCommonProblem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_wallet_common_problem, "field 'myWalletCommonProblem'"), R.id.my_wallet_common_problem, "field 'myWalletCommonProblem'");
    target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    // No cast is needed here because root_my_wallet is declared as a plain View.
    target.root_my_wallet = (View) finder.findRequiredView(source, R.id.root_my_wallet, "field 'root_my_wallet'");
  }

  @Override public void reset(T target) {
    target.myWalletBalance = null;
    target.myWalletAvailable = null;
    target.myWalletCommonProblem = null;
    target.list = null;
    target.root_my_wallet = null;
  }
}
