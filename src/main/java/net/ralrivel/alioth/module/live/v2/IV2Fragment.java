/*
 * Contract for live-module fragments that supply a display title.
 */
package net.ralrivel.alioth.module.live.v2;

public interface IV2Fragment {

    /**
     * 标题
     */
    String getTitle();
}
