/*
 * Shows the stored profile's gender, height, weight and age as four tappable rows and edits each
 * one through a PickerDialog. onCreate loads the PedoAccount from PedoManager and fills the rows.
 * A tap, limited to one per 500 ms, builds a new dialog for that field, and its picked listener
 * updates the row summary, writes the value into the profile and saves the whole account at once.
 * The height, weight and age pickers use an index offset from the real value by a fixed minimum,
 * while gender uses 0 for girl and 1 for boy. The dialog fields let onDestroy dismiss any dialog
 * still open, and every method first offers its call to PatchProxy and skips its body when the
 * proxy reports it as supported.
 */
package com.meizu.net.pedometer.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.meizu.common.widget.ScrollTextView;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.view.MyCustomPicker;
import com.meizu.net.pedometer.view.PersonalProfileItem;
import com.meizu.net.pedometer.view.PickerDialog;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class PersonalProfileActivity extends CommonActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PersonalProfileItem ageItem;
    private PickerDialog agePicker;
    /**
     * The ratio of scaled density to density, which is the system font scale; each numeric picker
     * divides its unit-text margin by it. For example, a 26 px margin at scale 1.3 becomes 20.
     */
    private float densityRatio;
    private PersonalProfileItem genderItem;
    private PickerDialog genderPicker;
    private PersonalProfileItem heightItem;
    private PickerDialog heightPicker;
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always passes.
     */
    private long lastClickTime;
    private PedoManager pedoManager;
    private PedoAccount profile;
    /**
     * Working gender value while the gender dialog is open; it reaches the profile only when a
     * value is picked.
     */
    private int selectedGender;
    private PersonalProfileItem weightItem;
    private PickerDialog weightPicker;

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 693, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            StatusBarUtils.setStatusBarColor(getWindow(), getColor(R.color.app_bg_color), true);
            super.onCreate(bundle);
            setContentView(R.layout.personal_profile);
            this.pedoManager = PedoManager.getInstance(this);
            this.profile = this.pedoManager.getAccount();
            onLoginChanged();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Computed after the rows are filled, but it is read only when a later tap opens a
            // picker.
            this.densityRatio = displayMetrics.scaledDensity / displayMetrics.density;
        }
    }

    private void onLoginChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 694, new Class[0], Void.TYPE).isSupported) {
            setBackEnabled(false);
            this.genderItem = findViewById(R.id.personal_gender_layout);
            this.genderItem.setOnClickListener(this);
            this.genderItem.setTitle(R.string.personal_gender_title);
            // Gender 0 shows the girl label and any other value shows the boy label.
            this.genderItem.setSummary(this.profile.getGender() == 0 ? AppResources.getString(R.string.personal_gender_girl) : AppResources.getString(R.string.personal_gender_boy));
            this.heightItem = findViewById(R.id.personal_height_layout);
            this.heightItem.setOnClickListener(this);
            this.heightItem.setTitle(R.string.personal_height_title);
            // The cast truncates the stored height: 172.6 is shown as 172 followed by the unit
            // string.
            this.heightItem.setSummary(((int) this.profile.getHeight()) + " " + AppResources.getString(R.string.personal_height_unit));
            this.weightItem = findViewById(R.id.personal_weight_layout);
            this.weightItem.setOnClickListener(this);
            this.weightItem.setTitle(R.string.personal_weight_title);
            this.weightItem.setSummary(((int) this.profile.getWeight()) + " " + AppResources.getString(R.string.personal_weight_unit));
            this.ageItem = findViewById(R.id.personal_year_layout);
            this.ageItem.setOnClickListener(this);
            this.ageItem.setTitle(R.string.personal_year_title);
            this.ageItem.setSummary(this.profile.getAge() + " " + AppResources.getString(R.string.personal_age_unit));
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 695, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Ignore taps that come within 500 ms of the previous one
            if (Math.abs(System.currentTimeMillis() - this.lastClickTime) < 500) {
                return;
            }
            this.lastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.personal_gender_layout:
                    showGenderPicker();
                    return;
                case R.id.personal_height_layout:
                    showHeightPicker();
                    return;
                case R.id.personal_weight_layout:
                    showWeightPicker();
                    return;
                case R.id.personal_year_layout:
                    showAgePicker();
                    return;
                default:
                    return;
            }
        }
    }

    private void showGenderPicker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0], Void.TYPE).isSupported) {
            final ScrollTextView.b_2 genderAdapter = new ScrollTextView.b_2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String c(int i) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 702, new Class[]{Integer.TYPE}, String.class);
                    if (proxy.isSupported) {
                        return (String) proxy.result;
                    }
                    return i == 1 ? AppResources.getString(R.string.personal_gender_boy) : AppResources.getString(R.string.personal_gender_girl);
                }

                @Override
                public void a(View view, int i, int i2) {
                    if (!PatchProxy.proxy(new Object[]{view, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 703, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // The third argument becomes the working gender, and the dialog's
                        // description shows its label.
                        PersonalProfileActivity.this.selectedGender = i2;
                        // genderPicker is assigned only after this adapter is built, so it may
                        // still be null here.
                        if (PersonalProfileActivity.this.genderPicker != null) {
                            PersonalProfileActivity.this.genderPicker.setFirstPickerDescription(c(PersonalProfileActivity.this.selectedGender));
                        }
                    }
                }
            };
            PickerDialog.PickerListener pickerListener = new PickerDialog.PickerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPicked(MyCustomPicker myCustomPicker, int... iArr) {
                    if (!PatchProxy.proxy(new Object[]{myCustomPicker, iArr}, this, changeQuickRedirect, false, 704, new Class[]{MyCustomPicker.class, int[].class}, Void.TYPE).isSupported) {
                        // The summary, the profile and the saved account all use selectedGender
                        // rather than iArr, so the value is whatever the adapter last stored, or
                        // the initial value.
                        PersonalProfileActivity.this.genderItem.setSummary(genderAdapter.c(PersonalProfileActivity.this.selectedGender));
                        PersonalProfileActivity.this.profile.setGender(PersonalProfileActivity.this.selectedGender);
                        PersonalProfileActivity.this.pedoManager.saveAccount(PersonalProfileActivity.this.profile);
                    }
                }
            };
            // Captured as final so the cancel listener and cancel button can restore it.
            final int gender = this.profile.getGender();
            this.selectedGender = gender;
            MyCustomPicker.PickerOptions pickerOptions = new MyCustomPicker.PickerOptions(genderAdapter, -1.0f, this.selectedGender, 2, 3, 0, 1, false, null, 0);
            // A new dialog is built on every tap and replaces the previous reference in this
            // field.
            this.genderPicker = new PickerDialog(this, pickerListener, 1, pickerOptions);
            this.genderPicker.setTitle(R.string.personal_gender_title);
            // Cancelling restores the gender that was stored before the dialog opened
            this.genderPicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 705, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        PersonalProfileActivity.this.selectedGender = gender;
                    }
                }
            });
            // This button and the cancel listener both roll back to the value captured above.
            this.genderPicker.setButton(DialogInterface.BUTTON_NEGATIVE, AppResources.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 706, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        PersonalProfileActivity.this.selectedGender = gender;
                    }
                }
            });
            this.genderPicker.show();
        }
    }

    private void showHeightPicker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 697, new Class[0], Void.TYPE).isSupported) {
            PickerDialog.PickerListener pickerListener = new PickerDialog.PickerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPicked(MyCustomPicker myCustomPicker, int... iArr) {
                    if (!PatchProxy.proxy(new Object[]{myCustomPicker, iArr}, this, changeQuickRedirect, false, 707, new Class[]{MyCustomPicker.class, int[].class}, Void.TYPE).isSupported) {
                        // The summary uses the picker's own display text, while the profile
                        // receives the index.
                        PersonalProfileActivity.this.heightItem.setSummary(myCustomPicker.getDisplayText(0) + AppResources.getString(R.string.personal_height_unit));
                        // Picker index 0 stands for a height of 60
                        PersonalProfileActivity.this.profile.setHeight(iArr[0] + 60);
                        PersonalProfileActivity.this.pedoManager.saveAccount(PersonalProfileActivity.this.profile);
                    }
                }
            };
            // The reverse of the picked offset: a stored height of 170 gives index 110, and
            // picking 110 stores 170 again. A stored 170.8 also gives index 110, so confirming
            // without a change saves 170.
            MyCustomPicker.PickerOptions pickerOptions = new MyCustomPicker.PickerOptions(-1.0f, (int) (this.profile.getHeight() - 60.0f), 241, 5, 0, 240, 60, 1, false, AppResources.getString(R.string.personal_height_unit), (int) (AppResources.getDimension2(R.dimen.picker_height_text_margin_right) / this.densityRatio));
            this.heightPicker = new PickerDialog(this, pickerListener, 1, pickerOptions);
            this.heightPicker.setTitle(R.string.personal_height_title);
            this.heightPicker.show();
        }
    }

    private void showWeightPicker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 698, new Class[0], Void.TYPE).isSupported) {
            PickerDialog.PickerListener pickerListener = new PickerDialog.PickerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPicked(MyCustomPicker myCustomPicker, int... iArr) {
                    if (!PatchProxy.proxy(new Object[]{myCustomPicker, iArr}, this, changeQuickRedirect, false, 708, new Class[]{MyCustomPicker.class, int[].class}, Void.TYPE).isSupported) {
                        PersonalProfileActivity.this.weightItem.setSummary(myCustomPicker.getDisplayText(0) + AppResources.getString(R.string.personal_weight_unit));
                        // Weight uses an offset of 30: a stored 65 opens at index 35, and index 35
                        // is saved as 65.
                        PersonalProfileActivity.this.profile.setWeight(iArr[0] + 30);
                        PersonalProfileActivity.this.pedoManager.saveAccount(PersonalProfileActivity.this.profile);
                    }
                }
            };
            MyCustomPicker.PickerOptions pickerOptions = new MyCustomPicker.PickerOptions(-1.0f, (int) (this.profile.getWeight() - 30.0f), 221, 5, 0, 220, 30, 1, false, AppResources.getString(R.string.personal_weight_unit), (int) (AppResources.getDimension2(R.dimen.picker_weight_text_margin_right) / this.densityRatio));
            this.weightPicker = new PickerDialog(this, pickerListener, 1, pickerOptions);
            this.weightPicker.setTitle(R.string.personal_weight_title);
            this.weightPicker.show();
        }
    }

    private void showAgePicker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE).isSupported) {
            PickerDialog.PickerListener pickerListener = new PickerDialog.PickerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPicked(MyCustomPicker myCustomPicker, int... iArr) {
                    if (!PatchProxy.proxy(new Object[]{myCustomPicker, iArr}, this, changeQuickRedirect, false, 709, new Class[]{MyCustomPicker.class, int[].class}, Void.TYPE).isSupported) {
                        PersonalProfileActivity.this.ageItem.setSummary(myCustomPicker.getDisplayText(0) + AppResources.getString(R.string.personal_age_unit));
                        // Age uses an offset of 3, matching the age minus 3 used to open the
                        // picker: age 25 opens at index 22, which is saved back as 25.
                        PersonalProfileActivity.this.profile.setAge(iArr[0] + 3);
                        PersonalProfileActivity.this.pedoManager.saveAccount(PersonalProfileActivity.this.profile);
                    }
                }
            };
            int age = this.profile.getAge() - 3;
            // Other locales give the picker an empty label instead of the unit, but the row
            // summary above appends the unit in every locale.
            String ageUnit = PedoUtil.isChineseLocale() ? AppResources.getString(R.string.personal_age_unit) : "";
            MyCustomPicker.PickerOptions pickerOptions = new MyCustomPicker.PickerOptions(-1.0f, age, 98, 5, 0, 97, 3, 1, false, ageUnit, (int) (AppResources.getDimension2(R.dimen.picker_age_text_margin_right) / this.densityRatio));
            this.agePicker = new PickerDialog(this, pickerListener, 1, pickerOptions);
            this.agePicker.setTitle(R.string.personal_year_title);
            this.agePicker.show();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], Void.TYPE).isSupported) {
            // Dismissed before super.onDestroy so no picker stays attached to this activity's
            // window after it is destroyed.
            dismissPickers();
            super.onDestroy();
        }
    }

    private void dismissPickers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Void.TYPE).isSupported) {
            // Each field holds only the most recent dialog for its row; a field is null if that
            // picker was never opened.
            PickerDialog pickerDialog = this.genderPicker;
            if (pickerDialog != null) {
                pickerDialog.dismiss();
            }
            PickerDialog pickerDialog2 = this.heightPicker;
            if (pickerDialog2 != null) {
                pickerDialog2.dismiss();
            }
            PickerDialog pickerDialog3 = this.weightPicker;
            if (pickerDialog3 != null) {
                pickerDialog3.dismiss();
            }
            PickerDialog pickerDialog4 = this.agePicker;
            if (pickerDialog4 != null) {
                pickerDialog4.dismiss();
            }
        }
    }
}
