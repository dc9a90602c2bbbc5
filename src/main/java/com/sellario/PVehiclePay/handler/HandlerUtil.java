/*
 * Keeps a process-wide map from string keys to Android Handlers, so a message can go either to one
 * Handler by key or to every registered Handler at once. Callers register under a key, send
 * through the static methods, and unregister with the same key, which also drops that Handler's
 * pending messages. The methods that take a Message never enqueue the caller's object; each target
 * gets a fresh Message with what, obj, arg1, arg2 and the data copied over.
 */
package com.sellario.PVehiclePay.handler;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class HandlerUtil {

    /**
     * Static and shared by all callers; a HashMap keeps no order, so broadcasts reach handlers in
     * no fixed order, and it has no synchronization of its own.
     */
    public static Map<String,Handler> sHandlerMap = new HashMap<>();

    public static void registerHandler(String key, Handler handler) {
        // Registering again under the same key replaces the earlier Handler without clearing that
        // Handler's queued messages.
        sHandlerMap.put(key, handler);
    }

    public static void unregisterHandler(String key) {
        Handler handler = sHandlerMap.get(key);
        if (handler != null) {
            // Passing null removes every pending callback and message of this Handler, whatever
            // its what value.
            handler.removeCallbacksAndMessages(null);
        }
        // An unknown key makes this call do nothing.
        sHandlerMap.remove(key);
    }

    /**
     * 发送空消息
     *
     * @param msg
     */
    public static void sendEmptyMessage(int msg) {
        for (Map.Entry<String, Handler> entry : sHandlerMap.entrySet()) {
            Handler handler = entry.getValue();
            // registerHandler can store null values, so they are skipped rather than dereferenced.
            if (handler != null) {
                handler.sendEmptyMessage(msg);
            }
        }
    }

    /**
     * 通过注册的key发送msg
     *
     * @param msg
     * @param key
     */
    public static void sendEmptyMessageByKey(int msg, String key) {
        Handler handler = sHandlerMap.get(key);
        if (handler != null) {
            handler.sendEmptyMessage(msg);
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public static void sendMessage(final Message msg) {
        for (Map.Entry<String, Handler> entry : sHandlerMap.entrySet()) {
            Handler handler = entry.getValue();
            if (handler != null) {
                // A new Message is made for each handler, because enqueuing one instance in more
                // than one queue throws, as the Message is already in use.
                Message m = new Message();
                m.what = msg.what;
                // obj is copied by reference, so all handlers receive the same object.
                m.obj = msg.obj;
                m.arg1 = msg.arg1;
                m.arg2 = msg.arg2;
                if (msg.getData() != null) {
                    m.setData(msg.getData());
                }
                handler.sendMessage(m);
            }
        }
    }

    /**
     * 通过注册的key发送msg
     *
     * @param msg
     * @param key
     */
    public static void sendMessageByKey(final Message msg, String key) {
        Handler handler = sHandlerMap.get(key);
        if (handler != null) {
            Message m = new Message();
            m.what = msg.what;
            m.obj = msg.obj;
            m.arg1 = msg.arg1;
            m.arg2 = msg.arg2;
            if (msg.getData() != null) {
                m.setData(msg.getData());
            }
            handler.sendMessage(m);
        }
    }

    /**
     * 发送延时消息
     *
     * @param msg
     * @param delayMillis
     */
    public static void sendMessageDelayed(final Message msg, long delayMillis) {
        for (Map.Entry<String, Handler> entry : sHandlerMap.entrySet()) {
            Handler handler = entry.getValue();
            if (handler != null) {
                Message m = new Message();
                m.what = msg.what;
                m.obj = msg.obj;
                m.arg1 = msg.arg1;
                m.arg2 = msg.arg2;
                if (msg.getData() != null) {
                    m.setData(msg.getData());
                }
                // The delay is counted separately for each handler, from the moment that handler's
                // message is enqueued.
                handler.sendMessageDelayed(m, delayMillis);
            }
        }
    }

    /**
     * 通过注册的key发送延时的消息
     *
     * @param msg
     * @param delayMillis
     * @param key
     */
    public static void sendMessageDelayedByKey(Message msg, long delayMillis, String key) {
        Handler handler = sHandlerMap.get(key);
        if (handler != null) {
            Message m = new Message();
            m.what = msg.what;
            m.obj = msg.obj;
            m.arg1 = msg.arg1;
            m.arg2 = msg.arg2;
            if (msg.getData() != null) {
                m.setData(msg.getData());
            }
            handler.sendMessageDelayed(m, delayMillis);
        }
    }

    /**
     * 发送延时的空消息
     *
     * @param what
     * @param delayMillis
     */
    public static void sendEmptyMessageDelayed(int what, long delayMillis) {
        for (Map.Entry<String, Handler> entry : sHandlerMap.entrySet()) {
            Handler handler = entry.getValue();
            if (handler != null) {
                // Only the what code is sent; no payload reaches the handler.
                handler.sendEmptyMessageDelayed(what, delayMillis);
            }
        }
    }

    /**
     * 通过注册的key发送延时的空消息
     *
     * @param what
     * @param delayMillis
     * @param key
     */
    public static void sendEmptyMessageDelayedByKey(int what, long delayMillis, String key) {
        Handler handler = sHandlerMap.get(key);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }
}
