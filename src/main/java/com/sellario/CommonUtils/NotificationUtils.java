/*
 * Posts an app notification, optionally with a tap intent or a progress bar, using settings
 * collected by the nested Builder. creat() runs the private constructor, which fixes icon, title,
 * content and channel ID in a NotificationCompat.Builder at once, then sets channel name and
 * sound, which are read only at post time. On Android O or later, each post first creates the
 * channel from the current fields and then notifies under notifyId; older versions post through
 * NotificationManagerCompat. The manager fields are filled by posting, so cancelling needs at
 * least one earlier post from the same instance.
 */
package com.sellario.CommonUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 通知栏建造者
 * notifyId与notificationId为同一个东西
 * <p>
 * 应用内通知，携带跳转
 */
public class NotificationUtils extends ContextWrapper {

    private NotificationCompat.Builder builder;
    /**
     * Every post uses this one ID, so each notified or notifyProgress call replaces the previous
     * notification instead of adding another.
     */
    private int notifyId = 5555;
    /**
     * Always overwritten by the constructor.
     */
    private String channelId = "0";
    private int smallIcon;
    private CharSequence title;
    private CharSequence content;
    private boolean isEnableVibration = true;

    private boolean isHasSound = true;
    private String channelName = "常规通知";
    private NotificationManager notificationManager;
    private NotificationManagerCompat notificationManagerCompat;

    private NotificationUtils(int notifyId, String channelId, int smallIcon,
                              CharSequence title, CharSequence content,
                              boolean isEnableVibration) {
        super(Utils.getApp());
        this.notifyId = notifyId;
        // An empty ID is derived from the package name and notify ID: package pkg with notifyId
        // 5555 gives pkg_5555, so each notify ID gets its own channel by default.
        this.channelId = StringUtils.isEmpty(channelId) ? Utils.getApp().getPackageName() + "_" + notifyId : channelId;
        this.smallIcon = smallIcon;
        this.title = title;
        this.content = content;
        this.isEnableVibration = isEnableVibration;
        // Runs inside the constructor, so title, content and icon are fixed here; later
        // setChannelName or setHasSound calls affect only the channel.
        baseNotification();
    }


    public void setEnableVibration(boolean enableVibration) {
        isEnableVibration = enableVibration;
    }

    public void setHasSound(boolean hasSound) {
        isHasSound = hasSound;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    private void baseNotification() {
        // setWhen stamps the construction time, so every later post of this builder, progress
        // updates included, shows that same time.
        builder = NotificationUtils.this.getBuilder(getApplicationContext(), channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())  //通知被创建的时间
                .setShowWhen(true)  //通知被创建的时间显示
                .setAutoCancel(true);
    }

    /**
     * 获得默认的NotificationBuilder
     */
    private NotificationCompat.Builder getBuilder(Context context, String channelId) {
        // Also stores the builder in the field; baseNotification then assigns it again with the
        // chained settings.
        builder = new NotificationCompat.Builder(context, channelId);
        return builder;
    }

    /**
     * Exposes the shared builder; changes made through it appear in the next post.
     */
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    /**
     * 普通通知
     */
    public void notified() {
        notify(builder);
    }

    public void notified(Intent intent) {
        // Request code 0 is shared by every call here.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, 0);
        notify(builder.setContentIntent(pendingIntent));
    }

    private void notify(NotificationCompat.Builder notificationBuilder) {
        // From O on, a notification needs a channel, so the channel is created before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //获取为8.0以上设置的NotificationManager
            getNotificationManager();
            notificationManager.notify(notifyId, notificationBuilder.build());
        } else {
            getNotificationManagerCompat();
            notificationManagerCompat.notify(notifyId, notificationBuilder.build());
        }
    }


    /**
     * 获取8.0以上设置的NotificationManager
     */
    private void getNotificationManager() {
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Android keeps a channel's light, vibration and sound settings from its first creation,
        // and recreating it under the same ID does not change them; turning vibration or sound off
        // later needs a new channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //唯一的通知通道的id
            //用户可以看到的通知通道的名称
            //设置通知的重要程度NotificationManager.IMPORTANCE_HIGH
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            //设置通知出现时的闪灯（如果 android 设备支持的话）
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            //设置角标
            notificationChannel.setShowBadge(true);
            //通知出现时的震动（如果 android 设备支持的话）
            notificationChannel.enableLights(true);
            // With vibration off, the channel still enables vibration but gets a pattern holding a
            // single zero delay, which sets no vibration period.
            notificationChannel.enableVibration(true);
            if (!isEnableVibration) {
                notificationChannel.setVibrationPattern(new long[]{0});
            }
            // A null sound leaves the channel silent.
            if (!isHasSound) {
                //静默通知
                notificationChannel.setSound(null, null);
            }
            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void getNotificationManagerCompat() {
        // Runs again before every post below O.
        notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
    }

    public void notifyProgress(int maxProgress, int progress, CharSequence title, CharSequence content) {
        // A progress of 0 or less posts nothing, so the bar first appears at the first positive
        // value.
        if (builder == null || progress <= 0) {
            return;
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        // These settings stay on the shared builder: after any progress call the notification no
        // longer auto-cancels and keeps its bar, even in later notified calls.
        builder.setAutoCancel(false);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Draws a determinate bar filled to progress out of maxProgress; for example, 50 of 200
        // shows a quarter-filled bar.
        builder.setProgress(maxProgress, progress, false);
        // A single zero delay, so progress updates do not vibrate on versions that use the
        // builder's vibration setting.
        builder.setVibrate(new long[]{0});
        this.notify(builder);
    }

    public void notifyProgress(int maxProgress, int progress, CharSequence content) {
        this.notifyProgress(maxProgress, progress, this.title, content);
    }

    public void completeProgress(String title, CharSequence content) {
        // 100 of 100 fills the bar; the bar stays and the notification is still not
        // auto-cancelled.
        this.notifyProgress(100, 100, title, content);
    }

    public void completeProgress(String content) {
        this.notifyProgress(100, 100, this.title, content);
    }

    /**
     * 取消通知
     */
    public void cancel(int notifyId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the manager stored by an earlier post from this instance.
            notificationManager.cancel(notifyId);
        } else {
            notificationManagerCompat.cancel(notifyId);
        }
    }

    public void cacelAll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancelAll();
        } else {
            notificationManagerCompat.cancelAll();
        }
    }

    public NotificationManager getManager() {
        // Null until a post on O or later; on older versions it stays null.
        return notificationManager;
    }

    public static class Builder {
        private int notifyId = 5555;
        /**
         * Empty by default, which makes the constructor derive the channel ID.
         */
        private String channelId = "";
        private int smallIcon;
        private CharSequence title = "";
        private CharSequence content = "";
        private boolean isEnableVibration = true;

        private boolean isHasSound = true;
        private String channelName = "常规通知";

        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setSmallIcon(int smallIconId) {
            this.smallIcon = smallIconId;
            return this;
        }


        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence text) {
            this.content = text;
            return this;
        }

        public Builder setEnableVibration(boolean enable) {
            this.isEnableVibration = enable;
            return this;
        }

        public Builder setHasSound(boolean hasSound) {
            this.isHasSound = hasSound;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }


        public NotificationUtils creat() {
            // Vibration goes through the constructor; channel name and sound are set afterwards,
            // which still takes effect because both are read only when the channel is created at
            // post time.
            NotificationUtils baseNotification = new NotificationUtils(this.notifyId, this.channelId, this.smallIcon,
                    this.title, this.content, this.isEnableVibration);
            baseNotification.setChannelName(this.channelName);
            baseNotification.setHasSound(isHasSound);
            return baseNotification;
        }
    }
}
