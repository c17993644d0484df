package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.R;

/**
 * A prompt card: an icon, a message with an optional summary, and up to three buttons (the
 * action as button1, cancel as button2, a neutral one as button3, shown once it has a text).
 */
public class ActionCardView extends FrameLayout {
    private final ImageView icon;
    private final TextView text;
    private final TextView summary;
    private final Button button;
    private final Button cancel;
    private final Button neutral;

    public ActionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame, so the lookups below search it; it must carry the
        // platform ids icon, text1, text2 and button1 to button3.
        LayoutInflater.from(context).inflate(R.layout.view_action_card, this, true);
        icon = findViewById(android.R.id.icon);
        text = findViewById(android.R.id.text1);
        summary = findViewById(android.R.id.text2);
        button = findViewById(android.R.id.button1);
        cancel = findViewById(android.R.id.button2);
        neutral = findViewById(android.R.id.button3);
    }

    public void setIcon(int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setText(int textRes) {
        text.setText(textRes);
    }

    /**
     * Setting a summary also shows it, and nothing in this class hides it again.
     */
    public void setSummary(String text) {
        summary.setText(text);
        summary.setVisibility(VISIBLE);
    }

    public void setButtonText(int textRes) {
        button.setText(textRes);
    }

    /**
     * The neutral button stays hidden until it gets a text.
     */
    public void setNeutralText(int textRes) {
        neutral.setText(textRes);
        neutral.setVisibility(VISIBLE);
    }

    /** Inside a dialog the card's own frame gives way to the dialog's. */
    public void setDialog(boolean dialog) {
        if (dialog) {
            // The view with id card_view must be a MaterialCardView, or the cast fails at run
            // time.
            this.<com.google.android.material.card.MaterialCardView>findViewById(R.id.card_view).setCardElevation(0);
        }
    }

    public void setCancelVisibility(boolean visible) {
        cancel.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The action button's listener. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setNeutralOnClickListener(View.OnClickListener listener) {
        neutral.setOnClickListener(listener);
    }
}
