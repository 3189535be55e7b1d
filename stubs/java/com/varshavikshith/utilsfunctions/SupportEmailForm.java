// Stand-in for the utilsfunctions library's SupportEmailForm: an editable subject and message handed to the
// device's e-mail app.
package com.varshavikshith.utilsfunctions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SupportEmailForm extends AppCompatActivity {

    public EditText subjectField;
    public EditText messageField;
    public Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        subjectField = new EditText(this);
        subjectField.setHint("Subject");
        subjectField.setText(getIntent().getStringExtra("SUBJECT"));
        layout.addView(subjectField, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageField = new EditText(this);
        messageField.setHint("Message");
        messageField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageField.setText(getIntent().getStringExtra("MESSAGE"));
        layout.addView(messageField, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        sendButton = new Button(this);
        sendButton.setText("Send");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, subjectField.getText().toString());
                intent.putExtra(Intent.EXTRA_TEXT, messageField.getText().toString());
                startActivity(intent);
                finish();
            }
        });
        layout.addView(sendButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }
}
