// Stand-in for the support library's alert dialog builder, which RatePromptHelper calls under this
// short name: hands on to the platform's AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class t {
  private final AlertDialog.Builder builder;

  public t(Context context) {
    builder = new AlertDialog.Builder(context);
  }

  /** The title. */
  public t a(int title) {
    builder.setTitle(title);
    return this;
  }

  /** The message. */
  public t b(int message) {
    builder.setMessage(message);
    return this;
  }

  /** The positive button. */
  public t a(int text, OnClickListener listener) {
    builder.setPositiveButton(text, listener);
    return this;
  }

  /** The negative button. */
  public t b(int text, OnClickListener listener) {
    builder.setNegativeButton(text, listener);
    return this;
  }

  /** The neutral button. */
  public t c(int text, OnClickListener listener) {
    builder.setNeutralButton(text, listener);
    return this;
  }

  /** Builds the dialog. */
  public AlertDialog b() {
    return builder.create();
  }
}
