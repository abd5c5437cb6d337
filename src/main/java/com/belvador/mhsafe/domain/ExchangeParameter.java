/*
 * Mutable bag of public fields describing one request: method, URL, a read timeout that defaults
 * to 20000, body and parameters, plus a Context and SqliteHelper. It has no behaviour; callers set
 * and read the fields directly.
 */
package com.belvador.mhsafe.domain;

import android.content.Context;

import com.belvador.mhsafe.db.SqliteHelper;

/**
 * 交互参数
 */
public class ExchangeParameter {
    public static final String POST = "post";
    public static final String GET = "get";
    public int method;
    public String url;
    public int readerTimeout = 20000;
    public String requestBody;
    public Object param;
    public long errorKey;
    public String LoadView;
    public long userId;
    public String entityName;
    public String action;
    public String FunctionName;
    public String SystemKey;
    public String TemplateID;
    public SqliteHelper sqliteHelper;
    public Context ctx;
}
