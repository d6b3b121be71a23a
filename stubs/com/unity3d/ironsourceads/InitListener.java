// Stand-in for the ironSource (Unity LevelPlay) SDK (not served): the SDK init listener.
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InitListener {
    void onInitSuccess();

    void onInitFailed(IronSourceError error);
}
