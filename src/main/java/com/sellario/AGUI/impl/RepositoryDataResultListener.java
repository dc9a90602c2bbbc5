/*
 * Base class for request callbacks: subclasses receive a success result of type S or an error of
 * type E, while the arguments given at construction stay available by index through the typed
 * getters. Each getter casts the stored element. If the index is out of range, the array is null
 * or the cast fails, it logs the exception and returns a fallback instead of throwing: null in
 * most getters, and an empty string in getStringParam.
 */
package com.sellario.AGUI.impl;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 请求结果回调
 */
public abstract class RepositoryDataResultListener<S, E> {
    private static final String TAG = "RepositoryDataResultListener";
    protected Object[] objectParams;
    /**
     * Varargs arguments are stored as given; calling with no arguments leaves an empty array, so
     * every getter then returns its fallback.
     */
    public RepositoryDataResultListener(Object... objectParams) {
        this.objectParams = objectParams;
    }
    /**
     * 请求成功时的回调
     */
    public abstract void onSuccess(S result);
    /**
     * 请求出错，失败时的回调
     */
    public abstract void onError(E error);

    public <T> T getParam(int i){
        T v = null;
        try {
            // T is erased, so this cast checks nothing here; a wrong type surfaces as a
            // ClassCastException in the caller, outside this try block.
            v =(T)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }
    public Integer getIntParam(int i){
        Integer v = null;
        try {
            v = (Integer)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public Float getFloatParam(int i){
        Float v = null;
        try {
            // No numeric conversion is done: if index 0 holds the Integer 5, getFloatParam(0)
            // fails the cast, is caught, and returns null.
            v = (Float)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public Double getDoubleParam(int i){
        Double v = null;
        try {
            v = (Double)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public String getStringParam(int i){
        String v = "";
        try {
            // The empty-string default survives only when the index or cast fails; a stored null
            // still returns null.
            v = (String)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public Boolean getBoolParam(int i){
        Boolean v = null;
        try {
            v = (Boolean)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public <T> List<T> getListParam(int i){
        List<T> v = null;
        try {
            // The raw cast checks only that the element is a List; its element type is not
            // checked.
            v = (List)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public <K,V> Map<K,V> getMapParam(int i){
        Map<K,V> v = null;
        try {
            v = (Map)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }

    public File getFileParam(int i){
        File v = null;
        try {
            v = (File)objectParams[i];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getParam Exception: "+e.getMessage());
        }
        return v;
    }
}
