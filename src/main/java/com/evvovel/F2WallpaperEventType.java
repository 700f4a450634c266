/*
 * Lists the two kinds of event that F2WallpaperEvent.fire dispatches.
 */
package com.evvovel;

enum F2WallpaperEventType {EVENT_TOUCH, EVENT_BACK_OFFSET_CHANGE };
