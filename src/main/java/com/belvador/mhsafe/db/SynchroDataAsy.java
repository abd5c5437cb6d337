/*
 * Background thread that loads JSON rows into the local database, one transaction per entity class
 * in synBaseTables, in list order. For each class it takes a JSON array string from js: the key is
 * the class's simple name when isBaseDate is true, or "data" otherwise. Gson turns each element
 * into that class, and fisapp.dbHelper inserts it. After each table is marked successful,
 * SUCC_INSERT_DB is posted to the handler, if one was given.
 */
package com.belvador.mhsafe.db;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvador.mhsafe.application.FisApp;
import com.belvador.mhsafe.constant.ComConstants;
import com.belvador.mhsafe.util.JSONNEW;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 下载数据
public class SynchroDataAsy extends Thread {
    public FisApp fisapp;
    public Boolean isBaseDate;
    public ArrayList<Class<?>> synBaseTables = new ArrayList<Class<?>>();
    Handler mHandler;
    JSONObject js;
    public SynchroDataAsy(FisApp fisapp, Boolean isBaseDate,
                          ArrayList<Class<?>> synBaseTables, Handler Ihandler, JSONObject js) {
        this.fisapp=fisapp;
        this.isBaseDate=isBaseDate;
        this.synBaseTables = synBaseTables;
        this.mHandler = Ihandler;
        this.js = js;
    }
    @Override
    public void run() {

        // Thread.run does nothing for a subclass built without a Runnable, so this call adds
        // nothing to the loop below.
        super.run();
        for (int i = 0; i < synBaseTables.size(); i++) {
            String tableName = synBaseTables.get(i).getSimpleName();
            try {
                // Each table opens its own transaction, and the finally block always closes it,
                // even when parsing throws.
                fisapp.dbHelper.beginTransaction();
                String JsonStr;
                if (isBaseDate) {
                    JsonStr = JSONNEW.get(js, tableName);
                } else {
                    // With isBaseDate false, every class in the list reads the same "data" array,
                    // so each class parses and inserts those same rows.
                    JsonStr = JSONNEW.get(js, "data");
                }
                if (!TextUtils.isEmpty(JsonStr)) {
                    JSONArray arr = new JSONArray(JsonStr);
                    if (arr != null && arr.length() > 0) {
                        for (int j = 0; j < arr.length(); j++) {
                            // Each element is cast to JSONObject; an element that is not an object
                            // throws ClassCastException, which is not caught here and ends the
                            // thread after the finally block has run.
                            JSONObject json = (JSONObject) arr.get(j);
                            // Gson fills fields whose names match the JSON keys, so a key
                            // "fuser_uuid" lands in the field fuser_uuid.
                            fisapp.dbHelper.insert(new Gson().fromJson(json.toString(), synBaseTables.get(i)));
                        }

                    }
                }
                // Reached even when the string is empty, and message SUCC_INSERT_DB is sent once per table,
                // not once per run.
                fisapp.dbHelper.setTransactionSuccessful();
                if (mHandler != null) {

                    Message msg = new Message();
                    msg.what = ComConstants.SUCC_INSERT_DB;
                    mHandler.sendMessage(msg);

                }

            } catch (JSONException e) {

                // A JSONException skips the success mark and the handler message for this table
                // only; the loop goes on with the next class.
                e.printStackTrace();

            } finally {
                fisapp.dbHelper.endTransaction();
            }

        }
    }
}
