/*
 * Binds the wallet screen's views into the activity's fields and routes its button clicks back to
 * the activity. inject looks up each view by id in source and casts it into the matching field on
 * target. For blackBtn, recordBtn and rdExchange, it also attaches a debouncing listener that
 * forwards the click to target.onViewClicked. reset clears all seven fields, so inject must run
 * only after the layout holding these ids is in source.
 */
package com.ixvodor.live.ui.myaccount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

public class VoiceRoomWalletActivity$$ViewInjector<T extends com.ixvodor.live.ui.myaccount.VoiceRoomWalletActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method that needed it, for the error message.
    view = finder.findRequiredView(source, R.id.blackBtn, "field 'blackBtn' and method 'onViewClicked'");
    target.blackBtn = finder.castView(view, R.id.blackBtn, "field 'blackBtn'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot finish the
    // activity twice or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recordBtn, "field 'recordBtn' and method 'onViewClicked'");
    target.recordBtn = finder.castView(view, R.id.recordBtn, "field 'recordBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // voiceNumber and accountNumber are display-only, so they get a field but no listener.
    view = finder.findRequiredView(source, R.id.voiceNumber, "field 'voiceNumber'");
    target.voiceNumber = finder.castView(view, R.id.voiceNumber, "field 'voiceNumber'");
    view = finder.findRequiredView(source, R.id.accountNumber, "field 'accountNumber'");
    target.accountNumber = finder.castView(view, R.id.accountNumber, "field 'accountNumber'");
    view = finder.findRequiredView(source, R.id.rdExchange, "field 'rdExchange' and method 'onViewClicked'");
    target.rdExchange = finder.castView(view, R.id.rdExchange, "field 'rdExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void reset(T target) {
    // Nulling every field lets the target stop holding view references once it is unbound.
    target.blackBtn = null;
    target.recordBtn = null;
    target.voiceNumber = null;
    target.accountNumber = null;
    target.rdExchange = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
