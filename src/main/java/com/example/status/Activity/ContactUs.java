/*
 * Collects a name, email and message in three fields, and the shared Send button posts them as a
 * user_contact_us request with an empty subject. The server's msg is shown in every case. The
 * screen closes only when success is "1", so a rejected message keeps the typed text for another
 * try.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.status.Util.AppConstants;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** A message to the app's team (user_contact_us); a sent message closes the screen. */
public class ContactUs extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_us);
        // The fields appear in the order they are created, because field adds each one to rows as
        // it builds it.
        EditText name = field(R.string.your_name), email = field(R.string.your_email), message = field(R.string.your_message);
        Button send = findViewById(R.id.button_list);
        send.setText(R.string.send);
        send.setVisibility(View.VISIBLE);
        // The fields are read at click time, so every edit made until the tap is sent.
        send.setOnClickListener(v -> {
            JsonObject request = request("user_contact_us");
            request.addProperty("contact_name", name.getText().toString());
            request.addProperty("contact_email", email.getText().toString());
            request.addProperty("contact_msg", message.getText().toString());
            request.addProperty("contact_subject", "");
            post(request, response -> {
                JSONObject data = response.getJSONObject(AppConstants.DATA_KEY);
                appHelper.showMessage(data.getString("msg"));
                if (data.getString("success").equals("1")) finish();
            });
        });
    }

    private EditText field(int hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        rows.addView(field);
        return field;
    }
}
