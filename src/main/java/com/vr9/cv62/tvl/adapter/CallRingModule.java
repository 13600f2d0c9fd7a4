/*
 * Builds a list of the device's system ringtones on a background thread and reports a default
 * ringtone to a listener. The constructor starts loading right away. Each accepted ringtone
 * becomes a RingBean appended to the public ringList. The first entry is marked selected and
 * passed to onRingSelected with isAssetsFile false. The callback field is read at each add, so a
 * listener set through setCallback after construction only receives calls for adds made after it
 * was assigned.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.vr9.cv62.tvl.bean.RingBean;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CallRingModule {

    public Context context;

    public List<RingBean> ringList;
    public RingSelectListener callback;

    public void setCallback(RingSelectListener callback) {
        this.callback = callback;
    }

    public CallRingModule(Context context) {
        Utils.getApp();
        this.context = context;
        ringList = new ArrayList<>();
        loadSystemRings();
    }


    /**
     * Returns at once, and the worker thread walks cursor positions 0 to count-1. A null cursor
     * ends the work before any entry is added. A cursor closed mid-walk stops it early. Any
     * exception ends the loop and is only printed, leaving ringList with the entries added so far.
     * ringList is never cleared, so a second call appends the same ringtones again.
     */
    public final void loadSystemRings() {
        new Thread(() -> {
            try {
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                Cursor cursor = ringtoneManager.getCursor();
                Log.e("4143242", "getSystemRing:1 ");
                if (cursor == null) {
                    return;
                }
                Log.e("4143242", "getSystemRing: 2");
                int count = cursor.getCount();
                int i = 0;
                while (i < count) {
                    if (cursor.isClosed()) {
                        return;
                    }
                    Log.e("4143242", "getSystemRing:3 ");
                    // getRingtone and getRingtoneUri take the same position i, so each title is
                    // paired with the URI of the same cursor row.
                    Ringtone ringtone = ringtoneManager.getRingtone(i);
                    String title = ringtone.getTitle(context);
                    Uri uri = ringtoneManager.getRingtoneUri(i);
                    // A row with a null URI is skipped and adds nothing.
                    if (uri != null) {
                        Log.e("4143242", "getSystemRing:4 ");
                        String path = uri.toString();
                        // An entry is dropped only when both the title and the URI string are
                        // empty. An empty title with a nonempty path is still added.
                        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(path)) {
                            i++;
                            continue;
                        }
                        Log.e("4143242", "getSystemRing:5");
                        ringList.add(new RingBean(false, title, path));
                        // This runs after every add, so the callback fires once per ringtone, each
                        // time with the first entry, a system ringtone and not an asset file.
                        if (ringList.size() > 0) {
                            // 设置默认铃声
                            ringList.get(0).isSelect = true;

                            if (callback != null) {
                                Log.e("4143242", "getSystemRing: ");
                                callback.onRingSelected(false, ringList.get(0).path, ringList.get(0).title);
                            }
                        }
                    }
                    ++i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 默认铃声选中回调，在加载铃声的后台线程中调用
     */
    public interface RingSelectListener {
        void onRingSelected(boolean isAssetsFile, String path, String title);
    }
}
