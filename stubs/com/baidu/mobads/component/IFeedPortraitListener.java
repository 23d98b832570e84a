/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobads.component;

public interface IFeedPortraitListener {
    void playCompletion();

    void playError();

    void playPause();

    void playRenderingStart();

    void playResume();
}
