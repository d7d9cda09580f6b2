// Stand-in for the alert dialog of the vendor appcompat fork and its builder (not served), under
// the short member names its callers use. It is androidx's AlertDialog; links in the message can
// be clicked.
package flyme.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Button text and listener. */
    public void a(int whichButton, CharSequence text, OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    /** Button. */
    public Button b(int whichButton) {
        return getButton(whichButton);
    }

    /** Button text colour, from a colour resource. */
    public void a(int whichButton, int colorRes) {
        getButton(whichButton).setTextColor(ContextCompat.getColorStateList(getContext(), colorRes));
    }

    /** Content view. */
    public void a(View view) {
        setView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static class Builder {
        protected final Context context;
        private final int theme;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private int iconAttribute;
        private boolean cancelable = true;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setIconAttribute(int attrId) {
            iconAttribute = attrId;
            return this;
        }

        /** Icon from a theme attribute. */
        public Builder b(int attrId) {
            return setIconAttribute(attrId);
        }

        /** Title. */
        public Builder a(int titleId) {
            return a(context.getText(titleId));
        }

        /** Title. */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Message. */
        public Builder b(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Positive button. */
        public Builder a(int textId, OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        /** Positive button. */
        public Builder a(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Negative button. */
        public Builder b(int textId, OnClickListener listener) {
            return b(context.getText(textId), listener);
        }

        /** Negative button. */
        public Builder b(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Cancelable. */
        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Create. */
        public AlertDialog b() {
            AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (iconAttribute != 0) {
                dialog.setIconAttribute(iconAttribute);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /** Create and show. */
        public AlertDialog c() {
            AlertDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
