/*
 * Base Observer for HttpManager requests that turns the raw response into simpler callbacks.
 * onNext reads the whole body as text: an empty body is reported as an error with code -1, and
 * anything else goes to the abstract success(String). onError maps the exception type to a string
 * resource and a code and passes both to onError(int, String). By default that shows a toast
 * unless shouldShowErrorToast is overridden to return false. Messages come from whichever context
 * the chosen constructor stored.
 */
package com.renvofen.vip.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class MyObserver implements Observer<ResponseBody>, Disposable {
    WeakReference<BaseActivity> activity;
    WeakReference<MyBaseFragment> fragment;
    Context context;

    /**
     * Error paths read their messages from context. Without one (a fragment that was detached when
     * the observer was built) the message is null and no toast is shown.
     */
    public MyObserver(BaseActivity context) {
        this.activity = new WeakReference<BaseActivity>(context);
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Takes the fragment's context only if the fragment is not detached at construction time;
     * later detachment does not change the stored context.
     */
    public MyObserver(MyBaseFragment context) {
        this.fragment = new WeakReference<MyBaseFragment>(context);
        if (context != null && !context.isDetached()) {
            this.context = context.getContext();
        }
    }

    /**
     * Stores the context directly and sets neither weak reference.
     */
    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            // string() reads the whole body into memory and closes it, so the body can be read
            // only once.
            String responseString = body.string();
            LogUtils.e("responseString", "**" + responseString);
            if (TextUtils.isEmpty(responseString)) {
                onError(-1, getString(R.string.error_hint1));
                return;
            } else {
                success(responseString);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A body that breaks off while it is read is a failed request.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("responseString", "responseString get  " + e.toString());
        int code = -1;
        String msg = getString(R.string.error_hint2);
        // Only a ResultException supplies its own code and message, and every other type keeps
        // code -1. For example, a SocketTimeoutException yields -1 with error_hint5, and any type
        // not listed falls back to error_hint2.
        if (e instanceof JsonSyntaxException || e instanceof NumberFormatException || e instanceof IllegalStateException) {
            msg = getString(R.string.error_hint1);
        } else if (e instanceof HttpException) {
            msg = getString(R.string.error_hint3);
        } else if (e instanceof ConnectException) {
            msg = getString(R.string.error_hint4);
        } else if (e instanceof SocketTimeoutException) {
            msg = getString(R.string.error_hint5);
        } else if (e instanceof ResultException) {
            code = ((ResultException) e).getCode();
            msg = e.getMessage();
        }
        try {
            // The guard stops an exception thrown by an overriding handler or by the toast from
            // escaping back into the stream; it is only printed.
            onError(code, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getString(int resId) {
        return context == null ? null : context.getString(resId);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    public abstract void success(String result);

    public void success(Bitmap result) {

    }

    /**
     * Subclasses override this to react to failures; code is -1 unless it came from a
     * ResultException.
     */
    protected void onError(int code, String msg) {
        if (shouldShowErrorToast()) {
            showToast(msg);
        }
    }

    /**
     * 默认为true
     */
    protected boolean shouldShowErrorToast() {
        return true;
    }

    protected void showToast(String msg) {
        ToastUtils.showShortToast(context, msg);
    }
}
