package com.belsadex.yingcaipthutouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.activity.UpdateNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's own check: a screen of the first commit inflates its layout and ButterKnife binds it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void updateNameScreenInflatesAndBinds() {
        Intent intent = new Intent().putExtra("mName", "Alice");
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.name_Text);
        assertEquals("Alice", name.getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.text_num)).getText().toString());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.function)).getText().toString());
    }
}
