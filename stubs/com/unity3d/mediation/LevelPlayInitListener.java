// Stand-in for the Unity LevelPlay SDK (not served): the init listener.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
}
