/*
 * Stand-in for the ArcMenu library's sample activity (com.capricorn.MainActivity), which no
 * registry serves: the app only takes its class name as a log tag, so the class alone.
 */
package com.capricorn;

public class MainActivity {
}
