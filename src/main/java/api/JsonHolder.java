package api;

import aq.m_2;

import cn.c0_2;

public abstract class JsonHolder {
    /**
     * Built once when the class initialises and shared by every caller.
     */
    public static final m_2 json = c0_2.I(JsonConfigurer.INSTANCE);
}
