package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/** Bridge for the v7 AlertDialog.Builder under its short name. */
public class s extends AlertDialog.Builder {
    public s(Context context) {
        super(context);
    }

    public s a(CharSequence title) {
        setTitle(title);
        return this;
    }

    public s b(CharSequence message) {
        setMessage(message);
        return this;
    }

    public s a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public s b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog c() {
        return show();
    }
}
