/*
 * Feeds a RecyclerView with a chat transcript that is held as a date-sorted map of message lists.
 * It flattens that map into a list of rows: one header row for each date, except two hidden dates,
 * followed by that date's messages. rebuildRows derives the row list and an id lookup from the
 * map. getItemViewType and onCreateViewHolder pick one of ten holder kinds from each row's type,
 * and onBindViewHolder reads the message back out of the map by the row's date and message
 * indexes. Every change callback replaces the map with a fresh one from ChatManager, rebuilds the
 * rows and redraws the whole list. The adapter also passes a picker listener to the identity
 * holder, keeping it until such a holder is attached.
 */
package im.crisp.client.chat.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.controllers.ChatController;
import im.crisp.client.internal.data.Avatar;
import im.crisp.client.internal.data.ChatEvent.ChatEventListener;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.content.AnimationContent;
import im.crisp.client.internal.data.content.AudioContent;
import im.crisp.client.internal.data.content.FieldContent;
import im.crisp.client.internal.data.content.FileContent;
import im.crisp.client.internal.data.content.PickerContent;
import im.crisp.client.internal.data.content.TextContent;
import im.crisp.client.internal.managers.ChatManager;
import im.crisp.client.internal.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MessageListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Date keys in ascending order, each mapped to the messages of that date. The key order fixes
     * each row's dateIndex, so the rows must be rebuilt whenever this map is replaced.
     */
    private TreeMap<Date, ArrayList<ChatMessage>> messagesByDate;
    /**
     * Flat row list in adapter order; a row's index here equals its messageOffset, which is its
     * adapter position.
     */
    private ArrayList<RowItem> rows;
    /**
     * Row for each date key, including hidden dates, whose row has messageOffset -1 and is not in
     * rows.
     */
    private TreeMap<Date, RowItem> dateRows;
    /**
     * Message rows keyed by message id, used to look up the adapter position of a given message.
     */
    private TreeMap<Long, RowItem> rowsById;

    /**
     * Picker listener waiting for an identity holder to attach; it is handed over and cleared in
     * onViewAttachedToWindow.
     */
    private ChatEventListener pendingPickerListener;
    /**
     * Identity holder currently attached to the window, or null when none is on screen.
     */
    private IdentityMessageViewHolder attachedIdentityHolder;

    public MessageListAdapter(Context context, TreeMap<Date, ArrayList<ChatMessage>> initialData) {
        this.context = context;
        this.messagesByDate = initialData;
        // Rows must exist before the RecyclerView first asks for view types.
        rebuildRows();
    }

    @Override
    public int getItemCount() {
        // Counts rows from the map with the same rule rebuildRows uses, so the result equals
        // rows.size() while the map is unchanged since the last rebuild. E.g. one shown date with
        // 2 messages plus one hidden date with 1 message gives 1 + 2 + 0 + 1 = 4.
        int count = 0;
        for (Map.Entry<Date, ArrayList<ChatMessage>> entry : messagesByDate.entrySet()) {
            // Hidden dates add no header row, only their messages.
            if (entry.getKey().compareTo(DisplayUtils.HIDDEN_DATE) != 0
                    && entry.getKey().compareTo(DisplayUtils.HIDDEN_DATE_SECONDARY) != 0) {
                count += 1;
            }
            count += entry.getValue().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type and is turned back into a RowType in
        // onCreateViewHolder.
        return rows.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateViewHolder) {
            // dateIndex counts keys in map iteration order, so the date is fetched by that
            // position from the ordered key array.
            Date date = (Date) messagesByDate.keySet().toArray()[rows.get(position).dateIndex];
            ((DateViewHolder) holder).bind(date);
        } else {
            RowItem row = rows.get(position);
            // Message rows use the same positional lookup: the entry at dateIndex, then the
            // message at messageIndex in its list. E.g. dateIndex 1 with messageIndex 0 is the
            // first message of the second date key.
            Map.Entry<Date, ArrayList<ChatMessage>> dateEntry =
                    (Map.Entry<Date, ArrayList<ChatMessage>>) messagesByDate.entrySet()
                            .toArray()[row.dateIndex];
            ChatMessage message = dateEntry.getValue().get(row.messageIndex);

            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            // Alignment must run before setAvatarVisible, which reads the stored alignment.
            // Messages from the user end up with an invisible avatar either way.
            messageHolder.setAligned(message.isFromUser());

            // Avatar source: the sender's avatar from ChatManager, else a default one, else none.
            Avatar avatar = null;
            if (message.hasSenderAvatar()) {
                avatar = ChatManager.getInstance().getAvatar(message.getSender());
            } else if (message.usesDefaultAvatar()) {
                avatar = Avatar.createDefault();
            }
            // With an avatar, only the failed state is shown and the read indicator stays hidden.
            // Without one, the read status also decides what is shown.
            if (avatar != null) {
                messageHolder.loadAvatar(avatar);
                messageHolder.setStatus(message.isFailed(), message.isPending());
            } else {
                messageHolder.updateStatusViews(
                        message.showsReadStatus(),
                        message.isRead(),
                        message.isFailed(),
                        message.isPending()
                );
            }
            messageHolder.setAvatarVisible(message.showsAvatar());
            // Merged messages get a top margin of 0; all others get -8dp.
            messageHolder.setContentTopMargin(message.isMerged());

            // avatar is reassigned above, so the lambda needs this single-assignment copy.
            // handleClick later uses it to choose which resend path to take.
            Avatar boundAvatar = avatar;
            // Set on every bind, so a recycled holder always acts on the message it now shows.
            holder.itemView.setOnClickListener(v -> handleClick(message, boundAvatar, v));

            // Each holder class matches one RowType, so each content cast follows the type
            // fromMessage chose. E.g. an image row always holds FileContent whose isImage was
            // true.
            if (holder instanceof TextMessageViewHolder) {
                ((TextMessageViewHolder) holder).setText(((TextContent) message.getContent()).getText());
                ((TextMessageViewHolder) holder).applyAttributes(context, message.getAttributes());
            } else if (holder instanceof AnimationMessageViewHolder) {
                ((AnimationMessageViewHolder) holder).bind((AnimationContent) message.getContent());
            } else if (holder instanceof AudioMessageViewHolder) {
                ((AudioMessageViewHolder) holder).bind((AudioContent) message.getContent());
            } else if (holder instanceof FieldMessageViewHolder) {
                ((FieldMessageViewHolder) holder).bind(
                        (FieldContent) message.getContent(),
                        message.getId()
                );
            } else if (holder instanceof FileMessageViewHolder) {
                ((FileMessageViewHolder) holder).bind(
                        context,
                        (FileContent) message.getContent()
                );
            } else if (holder instanceof IdentityMessageViewHolder) {
                ((IdentityMessageViewHolder) holder).bind(
                        (PickerContent) message.getContent(),
                        message.getId()
                );
            } else if (holder instanceof ImageMessageViewHolder) {
                ((ImageMessageViewHolder) holder).bind(((FileContent) message.getContent()).getUrl());
                // Only image rows get a long-click listener, which downloads the file.
                holder.itemView.setOnLongClickListener(v -> handleLongClick(message, v));
            } else if (holder instanceof PickerMessageViewHolder) {
                ((PickerMessageViewHolder) holder).bind(
                        (PickerContent) message.getContent(),
                        message.getId()
                );
            } else if (holder instanceof TypingMessageViewHolder) {
                ((TypingMessageViewHolder) holder).bind();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses the ordinal returned by getItemViewType.
        RowType type = RowType.values()[viewType];
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case DATE:
                // Date headers use their own layout; every other type shares one row layout.
                View dateRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_date, parent, false);
                holder = new DateViewHolder(dateRowView);
                break;
            case MESSAGE_TEXT:
                // Content rows fill the shared layout's ViewStub with a type-specific layout. The
                // stub is inflated before the holder is built, so the holder constructor can find
                // the content views.
                View textRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub textPlaceholder = textRowView.findViewById(
                        R.id.message_content_placeholder
                );
                textPlaceholder.setLayoutResource(R.layout.crisp_message_content_text);
                textPlaceholder.inflate();
                holder = new TextMessageViewHolder(context, textRowView);
                break;
            case MESSAGE_ANIMATION:
                View animationRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub animationPlaceholder = animationRowView.findViewById(
                        R.id.message_content_placeholder
                );
                // ViewStub gives its layout params to the view it inflates, so these must be set
                // before inflate(). The content wraps its size and gets the holder's margins on
                // all four sides.
                ViewGroup.MarginLayoutParams animationPlaceholderLayoutParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                animationPlaceholderLayoutParams.setMargins(
                        AnimationMessageViewHolder.horizontalMargin,
                        AnimationMessageViewHolder.verticalMargin,
                        AnimationMessageViewHolder.horizontalMargin,
                        AnimationMessageViewHolder.verticalMargin
                );
                animationPlaceholder.setLayoutParams(animationPlaceholderLayoutParams);
                animationPlaceholder.setLayoutResource(R.layout.crisp_message_content_animation);
                animationPlaceholder.inflate();
                holder = new AnimationMessageViewHolder(animationRowView);
                break;
            case MESSAGE_AUDIO:
                View audioRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub audioPlaceholder = audioRowView.findViewById(
                        R.id.message_content_placeholder
                );
                audioPlaceholder.setLayoutResource(R.layout.crisp_message_content_audio);
                audioPlaceholder.inflate();
                holder = new AudioMessageViewHolder(audioRowView);
                break;
            case MESSAGE_FIELD:
                View fieldRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub fieldPlaceholder = fieldRowView.findViewById(
                        R.id.message_content_placeholder
                );
                // Field content spans the full row width.
                fieldPlaceholder.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                fieldPlaceholder.setLayoutResource(R.layout.crisp_message_content_field);
                fieldPlaceholder.inflate();
                holder = new FieldMessageViewHolder(fieldRowView);
                break;
            case MESSAGE_FILE:
                View fileRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub filePlaceholder = fileRowView.findViewById(
                        R.id.message_content_placeholder
                );
                filePlaceholder.setLayoutResource(R.layout.crisp_message_content_file);
                filePlaceholder.inflate();
                holder = new FileMessageViewHolder(fileRowView);
                break;
            case MESSAGE_IDENTITY:
                View identityRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub identityPlaceholder = identityRowView.findViewById(
                        R.id.message_content_placeholder
                );
                identityPlaceholder.setLayoutResource(R.layout.crisp_message_content_identity);
                identityPlaceholder.inflate();
                holder = new IdentityMessageViewHolder(identityRowView);
                break;
            case MESSAGE_IMAGE:
                View imageRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub imagePlaceholder = imageRowView.findViewById(
                        R.id.message_content_placeholder
                );
                // Image content gets the holder's fixed width and height, plus its margins.
                ViewGroup.MarginLayoutParams imagePlaceholderParams =
                        new LinearLayout.LayoutParams(
                                ImageMessageViewHolder.width,
                                ImageMessageViewHolder.height
                        );
                imagePlaceholderParams.setMargins(
                        ImageMessageViewHolder.horizontalMargin,
                        ImageMessageViewHolder.verticalMargin,
                        ImageMessageViewHolder.horizontalMargin,
                        ImageMessageViewHolder.verticalMargin
                );
                imagePlaceholder.setLayoutParams(imagePlaceholderParams);
                imagePlaceholder.setLayoutResource(R.layout.crisp_message_content_image);
                imagePlaceholder.inflate();
                holder = new ImageMessageViewHolder(context, imageRowView);
                break;
            case MESSAGE_PICKER:
                View pickerRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub pickerPlaceholder = pickerRowView.findViewById(
                        R.id.message_content_placeholder
                );
                pickerPlaceholder.setLayoutResource(R.layout.crisp_message_content_picker);
                pickerPlaceholder.inflate();
                holder = new PickerMessageViewHolder(pickerRowView);
                break;
            case MESSAGE_TYPING:
                View typingRowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);
                ViewStub typingPlaceholder = typingRowView.findViewById(
                        R.id.message_content_placeholder
                );
                typingPlaceholder.setLayoutResource(R.layout.crisp_message_content_typing);
                typingPlaceholder.inflate();
                holder = new TypingMessageViewHolder(typingRowView);
                break;
        }
        // All ten RowType values have a case above, so a holder is set for every view type this
        // adapter reports.
        return holder;
    }

    /**
     * Remembers the attached identity holder and hands it a pending listener once, then drops that
     * listener.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof IdentityMessageViewHolder) {
            attachedIdentityHolder = (IdentityMessageViewHolder) holder;
            if (pendingPickerListener != null) {
                attachedIdentityHolder.setListener(pendingPickerListener);
                pendingPickerListener = null;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing the reference makes later setPickerListener calls queue the listener instead of
        // giving it to an off-screen holder.
        if (holder instanceof IdentityMessageViewHolder) {
            attachedIdentityHolder = null;
        }
    }

    /**
     * Returns the adapter position of the message with id -10002, the id fromMessage turns into an
     * identity row. Returns NO_POSITION when the current rows hold no such message.
     */
    public int getIdentityPosition() {
        RowItem identityRow = rowsById.get(-10002L);
        return identityRow != null ? identityRow.messageOffset : RecyclerView.NO_POSITION;
    }

    /**
     * Every change callback goes through here. notifyDataSetChanged must follow the rebuild so
     * that the RecyclerView rebinds against the new rows.
     */
    private void reload() {
        messagesByDate = ChatManager.getInstance().getMessagesByDate();
        rebuildRows();
        notifyDataSetChanged();
    }

    /**
     * Example: keys A (shown, 2 messages), H (hidden, 1 message), B (shown, 1 message) in
     * iteration order. A's header gets offset 0 and its messages 1 and 2. H's message gets offset
     * 3 with dateIndex 1. B's header gets 4 and its message 5, for six rows.
     */
    private void rebuildRows() {
        rows = new ArrayList<>();
        dateRows = new TreeMap<>();
        rowsById = new TreeMap<>();
        // dateIndex advances for every key, hidden ones included, so it matches the positional
        // lookups in onBindViewHolder. messageOffset advances only when a row is added.
        int dateIndex = 0;
        int messageOffset = 0;
        for (Map.Entry<Date, ArrayList<ChatMessage>> entry : messagesByDate.entrySet()) {
            // These dates get no header row
            if (entry.getKey().compareTo(DisplayUtils.HIDDEN_DATE) == 0
                    || entry.getKey().compareTo(DisplayUtils.HIDDEN_DATE_SECONDARY) == 0) {
                // A hidden date still gets a row in dateRows, with offset -1, but none in rows.
                RowItem dateRow = RowItem.forDate(dateIndex, -1);
                dateRows.put(entry.getKey(), dateRow);
            } else {
                RowItem dateRow = RowItem.forDate(dateIndex, messageOffset);
                rows.add(dateRow);
                messageOffset += 1;
                dateRows.put(entry.getKey(), dateRow);
            }
            int messageIndex = 0;
            for (ChatMessage message : entry.getValue()) {
                RowItem messageRow = RowItem.forMessage(
                        message,
                        dateIndex,
                        messageIndex,
                        messageOffset
                );
                rows.add(messageRow);
                // If two messages share an id, the later one replaces the earlier entry here.
                rowsById.put(message.getId(), messageRow);
                messageIndex += 1;
                messageOffset += 1;
            }
            dateIndex += 1;
        }
    }

    /**
     * Each change callback ignores its argument and reloads the whole map.
     */
    public final void onMessageChanged(ChatMessage message) {
        reload();
    }

    /**
     * The listener goes straight to an attached identity holder; otherwise it is kept until one
     * attaches, and a newer call replaces an older pending one.
     */
    public void setPickerListener(ChatEventListener listener) {
        if (attachedIdentityHolder != null) {
            attachedIdentityHolder.setListener(listener);
        } else {
            pendingPickerListener = listener;
        }
    }

    public final void onMessagesDeleted(List<Long> ids) {
        reload();
    }

    public final void onMessageAdded(ChatMessage message) {
        reload();
    }

    public final void onMessageSent(ChatMessage message) {
        reload();
    }

    public final void onMessageRead(ChatMessage message) {
        reload();
    }

    public final void onMessageFailed(ChatMessage message) {
        reload();
    }

    private static void handleClick(ChatMessage message, Avatar avatar, View view) {
        // Only messages that failed and are no longer pending resend on click. E.g. a failed
        // message that is still pending is ignored.
        if (!message.isFailed() || message.isPending()) {
            return;
        }
        // Rows that have an avatar resend the content under the message id; rows without one
        // resend the whole message.
        if (avatar != null) {
            ChatController.getInstance().resendContent(
                    message.getId(),
                    message.getContent()
            );
        } else {
            ChatController.getInstance().resendMessage(message);
        }
    }

    private static boolean handleLongClick(ChatMessage message, View view) {
        ChatController.getInstance().downloadFile(
                (FileContent) message.getContent()
        );
        // Returning true consumes the long press, so the click listener does not also run.
        return true;
    }

    /**
     * One adapter row, pointing into messagesByDate by position rather than holding the message
     * itself.
     */
    private static final class RowItem {
        private final RowType type;
        /**
         * Position of the row's date key in map iteration order.
         */
        private final int dateIndex;
        /**
         * Position within that date's list; -1 for date rows.
         */
        private final int messageIndex;
        /**
         * Adapter position of the row; -1 for hidden date rows.
         */
        private final int messageOffset;

        private RowItem(RowType type, int dateIndex, int messageIndex, int messageOffset) {
            this.type = type;
            this.dateIndex = dateIndex;
            this.messageIndex = messageIndex;
            this.messageOffset = messageOffset;
        }

        private static RowItem forDate(int dateIndex, int messageOffset) {
            return new RowItem(RowType.DATE, dateIndex, -1, messageOffset);
        }

        private static RowItem forMessage(ChatMessage message, int dateIndex, int messageIndex,
                                          int messageOffset) {
            return new RowItem(
                    RowType.fromMessage(message),
                    dateIndex,
                    messageIndex,
                    messageOffset
            );
        }
    }

    /**
     * Ordinals double as RecyclerView view types.
     */
    private enum RowType {
        DATE,
        MESSAGE_ANIMATION,
        MESSAGE_AUDIO,
        MESSAGE_FIELD,
        MESSAGE_FILE,
        MESSAGE_IDENTITY,
        MESSAGE_IMAGE,
        MESSAGE_PICKER,
        MESSAGE_TEXT,
        MESSAGE_TYPING;

        private static RowType fromMessage(ChatMessage message) {
            switch (message.getType()) {
                case ANIMATION:
                    return MESSAGE_ANIMATION;
                case FILE:
                    FileContent fileContent = (FileContent) message.getContent();
                    // File messages split into image rows and plain file rows, depending on the
                    // content.
                    return (fileContent.isImage()) ? MESSAGE_IMAGE : MESSAGE_FILE;
                case AUDIO:
                    return MESSAGE_AUDIO;
                case FIELD:
                    return MESSAGE_FIELD;
                case PICKER:
                    // The picker message with id -10002 gets the identity holder; every other
                    // picker gets the plain picker holder.
                    return (message.getId() == -10002L) ? MESSAGE_IDENTITY : MESSAGE_PICKER;
                default:
                    // TEXT and any type not listed above fall here; id -10003 becomes the typing
                    // row.
                    return (message.getId() == -10003L) ? MESSAGE_TYPING : MESSAGE_TEXT;
            }
        }
    }
}
