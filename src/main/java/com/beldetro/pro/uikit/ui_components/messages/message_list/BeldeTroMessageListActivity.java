/*
 * Shows a one-to-one text chat. onCreate fills the header from the intent extras, wires the send
 * button and loads earlier messages. onResume and onPause add and remove a live listener under one
 * tag. Every message from these paths goes through show, which keeps the shared list sorted by id
 * without duplicates. The inner adapter draws that same list.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The text messages between the logged-in user and one user (extras "uid", "name", "avatar",
 * "status", "type"), the earlier ones first, then those sent and received while it is open.
 */
public class BeldeTroMessageListActivity extends AppCompatActivity {

    private static final String TAG = BeldeTroMessageListActivity.class.getSimpleName();

    /**
     * Shared by show, which inserts, and the adapter, which reads. It holds only TextMessage
     * items, in ascending id order.
     */
    private final List<TextMessage> messages = new ArrayList<>();
    private final MessageAdapter messageAdapter = new MessageAdapter();
    private String uid;
    private String type;
    private RecyclerView rvMessageList;
    private EditText etComposeBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_message_list);
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_status)).setText("online".equalsIgnoreCase(getIntent().getStringExtra("status"))
                ? R.string.beldetro_online : R.string.beldetro_offline);
        rvMessageList = findViewById(R.id.rv_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short list against the bottom, next to the compose box.
        layoutManager.setStackFromEnd(true);
        rvMessageList.setLayoutManager(layoutManager);
        rvMessageList.setAdapter(messageAdapter);
        etComposeBox = findViewById(R.id.et_compose_box);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        // Earlier messages pass through show one at a time. Non-text ones are dropped, and any the
        // live listener already added are not added twice.
        BeldeTro.getMessages(uid, new BeldeTro.CallbackListener<List<BaseMessage>>() {
            @Override
            public void onSuccess(List<BaseMessage> baseMessages) {
                for (BaseMessage baseMessage : baseMessages) {
                    show(baseMessage);
                }
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(BeldeTroMessageListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BeldeTro.addMessageListener(TAG, new BeldeTro.MessageReceivedListener() {
            @Override
            public void onMessageReceived(BaseMessage message) {
                // Only messages whose receiver type matches the type extra, ignoring case, and
                // whose sender is the other user are shown. The logged-in user's own messages are
                // added by sendMessage's success callback instead.
                if (message.getReceiverType().equalsIgnoreCase(type) && message.getSender().getUid().equals(uid)) {
                    show(message);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing by the same TAG used in onResume stops live updates while paused. Messages
        // received in that time are not added by the listener.
        BeldeTro.removeMessageListener(TAG);
    }

    private void sendMessage() {
        String text = etComposeBox.getText().toString().trim();
        // A blank or whitespace-only entry sends nothing and leaves the box as it is.
        if (text.isEmpty()) {
            return;
        }
        BeldeTro.sendMessage(new TextMessage(uid, text, type), new BeldeTro.CallbackListener<TextMessage>() {
            @Override
            public void onSuccess(TextMessage textMessage) {
                // The box is cleared only on success, so after a failure the text stays for
                // another try. The returned message carries the id that show sorts by.
                etComposeBox.setText("");
                show(textMessage);
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(BeldeTroMessageListActivity.this, R.string.beldetro_message_not_sent, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds a text message in the order of the ids, once.
     */
    private void show(BaseMessage message) {
        if (!(message instanceof TextMessage)) {
            return;
        }
        // Walks back from the end. With ids [3,5,9] and a new 7, position becomes 2 at the 9, the
        // walk stops at the 5, and 7 goes in at 2. A new 10 stops at once and is appended at 3. An
        // equal id returns without adding, and an empty list gives 0.
        int position = messages.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getId() == message.getId()) {
                return;
            }
            if (messages.get(i).getId() < message.getId()) {
                break;
            }
            position = i;
        }
        messages.add(position, (TextMessage) message);
        messageAdapter.notifyItemInserted(position);
        // Each insert scrolls to the last row, even when the new message landed earlier in the
        // list.
        rvMessageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * The logged-in user's messages at the end side, the other user's at the start side.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.beldetro_message_list_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextMessage message = messages.get(position);
            boolean received = message.getSender().getUid().equals(uid);
            TextView tvMessage = holder.itemView.findViewById(R.id.tv_message);
            tvMessage.setText(message.getText());
            // Gravity and colour are both set on every bind because rows are recycled: a row
            // reused for the other side moves back. The cast needs tv_message's parent to be a
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvMessage.getLayoutParams();
            layoutParams.gravity = received ? Gravity.START : Gravity.END;
            tvMessage.setLayoutParams(layoutParams);
            tvMessage.setBackgroundColor(ContextCompat.getColor(tvMessage.getContext(),
                    received ? R.color.beldetro_received_message : R.color.beldetro_sent_message));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
