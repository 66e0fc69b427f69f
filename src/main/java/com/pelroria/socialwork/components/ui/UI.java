/*
 * Static helpers shared by the activities and fragments: starting pages through explicit intents,
 * showing toasts and alert dialogs, reading and checking text fields, loading images into views
 * through Glide, and hiding the soft keyboard. The input readers throw UIValidationException with
 * a user-facing message, so a caller can wrap several reads in one try block and show the first
 * failure. Plugin pages open in the web view activity with the session's user id, token and, when
 * set, organization code added to the url.
 */
package com.pelroria.socialwork.components.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.account.LoginRegisterActivity;
import com.pelroria.socialwork.components.ui.web.WebViewActivity;

import java.io.File;

/**
 * UI helper utilities: page navigation, dialogs, input validation and image binding
 */
public class UI {

    public static void init(Context cxt) {

    }

    public static void destroy() {
    }

    /**
     * 获取屏幕宽度
     *
     * @param activity
     *            当前Activity
     * @return 宽度
     */
    public static int screenWidth(Activity activity) {
        // Both size methods return the default display's size in pixels, taken from the activity's
        // window manager.
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     *
     * @param activity
     *            当前Activity
     * @return 高度
     */
    public static int screenHeight(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getHeight();
    }


    public static void showHomePage(Context cxt) {
        show(cxt, HomePageActivity.class);
    }

    public static void showLoginPage(Context cxt) {
        show(cxt, LoginRegisterActivity.class);
    }

    /**
     * Home, login, bottom-up and fragment launches all go through this plain explicit intent,
     * which carries no extras or flags.
     */
    public static void show(Context cxt, Class clazz) {
        Log.d("DEV","start "+clazz.getName());
        cxt.startActivity(new Intent(cxt, clazz));
    }

    public static void showBottomUp(Activity activity, Class clazz) {
        show(activity, clazz);
        // The transition override must come right after startActivity to apply to that launch; the
        // new page slides up from the bottom while the current one stays put.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
    }

    public static void show(Fragment f, Class clazz) {
        UI.show(f.getActivity(), clazz);
    }

    public static void startWebActivity(Context cxt, String url) {
        Intent intent = new Intent(cxt, WebViewActivity.class);
        // The address travels in the url extra, the same key startPluginActivity uses, and no
        // title extra is set here.
        intent.putExtra("url", url);
        cxt.startActivity(intent);
    }


    public static void startPluginActivity(Context cxt, String url, String title) {
        Intent intent = new Intent(cxt, WebViewActivity.class);
        // Builds the query from the current session, for example userId=7&token=abc, then adds
        // &orgId=12 only when the organization code is positive; a code of 0 adds nothing.
        String param = "userId=" + G.data().session().stringUserId + "&token=" + G.data().session().token;
        final int orgId = G.data().session().orgCode;
        if (orgId > 0) {
            param = param + "&orgId=" + orgId;
        }
        // The query is joined to the given url with a question mark, and the title goes in its own
        // extra.
        intent.putExtra("url", url + "?" + param);
        intent.putExtra("title", title);
        cxt.startActivity(intent);
    }


    public static void toast(Context cxt, String message) {
        Toast.makeText(cxt, message, Toast.LENGTH_SHORT).show();
    }

    public static void alert(Activity activity, String message, DialogInterface.OnClickListener onClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        // The positive button dismisses the dialog and runs onClicked; PageFragment passes a
        // listener here that pops the page.
        builder.setPositiveButton("确定", onClicked);
        builder.show();
    }


    public static void ask(Activity activity, String message,
                           DialogInterface.OnClickListener onOkClicked,
                           DialogInterface.OnClickListener onCancelClicked)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", onCancelClicked);
        builder.setPositiveButton("确定", onOkClicked);
        builder.show();
    }

    /**
     * One listener serves both buttons, so it must tell them apart by its which argument: negative
     * for the left name, positive for the right.
     */
    public static void ask(Activity activity, String message, String leftBtnName, String rightBtnName, DialogInterface.OnClickListener onBtnClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton(leftBtnName, onBtnClicked);
        builder.setPositiveButton(rightBtnName, onBtnClicked);
        builder.show();
    }

    /**
     * The left name maps to the negative button with onCancelClicked and the right name to the
     * positive one with onOkClicked, as in the two-listener overload above but with a custom
     * title.
     */
    public static void ask(Activity activity, String title, String message,  String leftBtnName, String rightBtnName,
                           DialogInterface.OnClickListener onOkClicked,
                           DialogInterface.OnClickListener onCancelClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(leftBtnName, onCancelClicked);
        builder.setPositiveButton(rightBtnName, onOkClicked);
        builder.show();
    }
    /**
     * Retrieve string from edit text
     * @param field   field
     * @param name field name
     * @return input
     * @throws UIValidationException
     */
    public static String readText(EditText field, String name) throws UIValidationException {
        Editable edit = field.getText();
        // A null or empty field fails with a message that includes the field name, so callers pass
        // a readable name; input made only of whitespace passes.
        if (edit == null || edit.length() <= 0) {
            throw new UIValidationException("请填写" + name);
        }
        return edit.toString();
    }

    public static String readEmail(EditText field, String name) throws UIValidationException {
        String text = readText(field, name);
        if (text.indexOf('@') <= 1 || text.indexOf(' ') >= 0) {
            throw new UIValidationException("输入的email地址格式错误");
        }
        return text;
    }

    public static String readPassword(EditText field, String name) throws UIValidationException {
        String text = readText(field, name);
        // Length counts UTF-16 chars, so "12345" is rejected and "123456" accepted.
        if (text.length() < 6) {
            throw new UIValidationException("密码不能短于6个字符");
        }
        return text;
    }

    /**
     * Validate if condition is true
     * @param condition condition
     * @param errorMessage error message
     * @throws UIValidationException return validation exception
     */
    public static void validate(boolean condition, String errorMessage) throws UIValidationException {
        // Lets callers add their own checks, such as matching passwords, to the same exception
        // flow as the readers above.
        if (!condition) {
            throw new UIValidationException(errorMessage);
        }
    }

    /**
         * Bind a local image to a view
         * @param context        context
         * @param file      file
         * @param view           view
         */
        public static void bindImage(final Context context, final File file, final ImageView view)
        {
            Glide.with(context)
                    .load(file)
                    .into(view);
        }


    /**
     * Bind an image url to the view
     * @param context        context
     * @param url        image url
     * @param view           view
     */
    public static void bindImage(final Context context, final String url, final ImageView view)
    {
        // A null url leaves the view untouched, so a reused view keeps whatever image it had
        // before.
        if (url != null) {
            // Loads a thumbnail at a tenth of the target size first, caches both source and
            // transformed images on disk, and falls back to the no-image mark on error.
            Glide.with(context).load(url)
                    .error(R.drawable.ic_mark_no_img)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f) //显示缩略图
                    .into(view);
        }
    }

    /**
     * Bind an image url to the view without transition animation
     * @param context        context
     * @param url        image url
     * @param view           view
     */
    public static void bindImageWithoutAnimation(final Context context, final String url, final ImageView view)
    {
        if (url != null) {
            // Same request as bindImage but without the thumbnail and with dontAnimate, so the
            // image appears without a crossfade.
            Glide.with(context).load(url)
                    .error(R.drawable.ic_mark_no_img)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(view);
        }
    }

    /**
     * Bind head image as a circle
     * @param context        context
     * @param url        image url
     * @param file       local file
     * @param view           view
     */
    public static void bindHeadImage(final Context context, final String url, final File file, final ImageView view)
    {
        DrawableTypeRequest r;
        // A url takes precedence over a local file; with both null the method returns and the view
        // keeps its current image.
        if (url != null) {
            r = Glide.with(context).load(url);
        }
        else if (file != null) {
            r = Glide.with(context).load(file);
        }
        else {
            return;
        }
        // asBitmap makes setResource receive a Bitmap to wrap, and centerCrop fills the view
        // before the drawable is made circular.
        r.asBitmap().centerCrop().into(
                new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        this.view.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    public static void closeKeyboard(Activity activity) {
        View v = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        // Hides the keyboard only when the input method manager reports itself active, using the
        // decor view's window token to identify the window.
        if(isOpen){
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
