/*
 * Binds AddAdressActivity's views by id and wires their events, then undoes all of it in unbind.
 * The constructor looks up each view in the source root, casts it and assigns it to the activity
 * field. It then attaches either a debouncing click listener or a TextWatcher that forwards to the
 * activity's handler. It keeps its own reference to each view that has a listener, so unbind can
 * detach those listeners after the activity fields are nulled. unbind may run once; a second call
 * throws because target is already null.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsadex.yingcaipthutouse.R;

public class AddAdressActivity_ViewBinding<T extends AddAdressActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views with listeners are also kept here, not only in target, because unbind clears target's
   * fields before it removes the listeners.
   */
  private View mBackView;

  private TextWatcher mNameTextWatcher;
  private View mNameView;

  private TextWatcher mTelTextWatcher;
  private View mTelView;

  private TextWatcher mAdressTextWatcher;
  private View mAdressView;

  private View mSureView;

  private View mProvinceView;

  private View mCityView;

  private View mDistrictView;

  /**
   * Must run on the UI thread, and every view must exist under source, since the required lookups
   * throw on a missing id using the description passed as the message.
   */
  @UiThread
  public AddAdressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackView = view;
    // Forwards to onClick, where the view id picks back or submit; the debouncing listener drops
    // repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mName, "field 'mName' and method 'nameTextChanged'");
    target.mName = Utils.castView(view, R.id.mName, "field 'mName'", EditText.class);
    mNameView = view;
    // Only onTextChanged forwards, so the activity sees every edit, including the setText calls
    // made while pre-filling the form.
    mNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.nameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.mTel, "field 'mTel' and method 'telTextChanged'");
    target.mTel = Utils.castView(view, R.id.mTel, "field 'mTel'", EditText.class);
    mTelView = view;
    // Same pattern as the name watcher; the watcher object is kept so unbind can remove exactly
    // this instance.
    mTelTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.telTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mTelTextWatcher);
    view = Utils.findRequiredView(source, R.id.mAdress, "field 'mAdress' and method 'addressTextChanged'");
    target.mAdress = Utils.castView(view, R.id.mAdress, "field 'mAdress'", EditText.class);
    mAdressView = view;
    // Feeds addressTextChanged, which holds the detail text that the submit length check reads.
    mAdressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.addressTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mAdressTextWatcher);
    // The checkbox gets no listener; its state is read only when submitting.
    target.mDefualt = Utils.findRequiredViewAsType(source, R.id.mDefualt, "field 'mDefualt'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mSure, "field 'mSure' and method 'onClick'");
    target.mSure = Utils.castView(view, R.id.mSure, "field 'mSure'", TextView.class);
    mSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three area labels call their pickers directly, bypassing onClick.
    view = Utils.findRequiredView(source, R.id.mProvince, "field 'mProvince' and method 'choiceProvince'");
    target.mProvince = Utils.castView(view, R.id.mProvince, "field 'mProvince'", TextView.class);
    mProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choiceProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.mCity, "field 'mCity' and method 'choiceCity'");
    target.mCity = Utils.castView(view, R.id.mCity, "field 'mCity'", TextView.class);
    mCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choiceCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mDistrict, "field 'mDistrict' and method 'choiceDistrict'");
    target.mDistrict = Utils.castView(view, R.id.mDistrict, "field 'mDistrict'", TextView.class);
    mDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choiceDistrict();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mName = null;
    target.mTel = null;
    target.mAdress = null;
    target.mDefualt = null;
    target.mSure = null;
    target.mProvince = null;
    target.mCity = null;
    target.mDistrict = null;

    // Listeners are removed through the saved views because target's fields are already null here.
    mBackView.setOnClickListener(null);
    mBackView = null;
    ((TextView) mNameView).removeTextChangedListener(mNameTextWatcher);
    mNameTextWatcher = null;
    mNameView = null;
    ((TextView) mTelView).removeTextChangedListener(mTelTextWatcher);
    mTelTextWatcher = null;
    mTelView = null;
    ((TextView) mAdressView).removeTextChangedListener(mAdressTextWatcher);
    mAdressTextWatcher = null;
    mAdressView = null;
    mSureView.setOnClickListener(null);
    mSureView = null;
    mProvinceView.setOnClickListener(null);
    mProvinceView = null;
    mCityView.setOnClickListener(null);
    mCityView = null;
    mDistrictView.setOnClickListener(null);
    mDistrictView = null;

    // Cleared last so that a later unbind hits the guard above.
    this.target = null;
  }
}
