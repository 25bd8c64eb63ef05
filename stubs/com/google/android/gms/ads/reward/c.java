package com.google.android.gms.ads.reward;

/**
 * Stand-in for the rewarded video's listener: l_() loaded, m_() opened, n_() started, d() closed,
 * o_() left the app, a_(errorCode) failed to load.
 */
public interface c {
    void l_();

    void m_();

    void n_();

    void d();

    void o_();

    void a_(int errorCode);
}
