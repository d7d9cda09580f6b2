package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.MyCustomPicker;
import com.meizu.net.pedometer.view.PickerDialog;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {

    @Test
    public void pickedGenderHeightWeightAndAgeAreKeptInTheAccount() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PedoAccount male = PedoManager.getInstance(app).getAccount();
        male.setGender(1);
        PedoManager.getInstance(app).saveAccount(male);
        PersonalProfileActivity activity = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        int[] rows = {R.id.personal_gender_layout, R.id.personal_height_layout, R.id.personal_weight_layout, R.id.personal_year_layout};
        int[] items = {0, 110, 35, 22}; // female, 170 cm, 65 kg, 25 years
        for (int i = 0; i < rows.length; i++) {
            Thread.sleep(501); // a tap within 500 ms of the last one is ignored
            activity.findViewById(rows[i]).performClick();
            PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
            ((MyCustomPicker) picker.findViewById(R.id.picker)).setCurrentItems(new int[]{items[i]});
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        PedoAccount account = PedoManager.getInstance(app).getAccount();
        assertEquals(0, account.getGender());
        assertEquals(170f, account.getHeight(), 0f);
        assertEquals(65f, account.getWeight(), 0f);
        assertEquals(25, account.getAge());
        TextView height = activity.findViewById(R.id.personal_height_layout).findViewById(R.id.tv_summary);
        assertEquals("170" + app.getString(R.string.personal_height_unit), height.getText().toString());
        TextView gender = activity.findViewById(R.id.personal_gender_layout).findViewById(R.id.tv_summary);
        assertEquals(app.getString(R.string.personal_gender_girl), gender.getText().toString());
        PedoManager.getInstance(app).saveAccount(new PedoAccount()); // the step store outlives the test
    }
}
