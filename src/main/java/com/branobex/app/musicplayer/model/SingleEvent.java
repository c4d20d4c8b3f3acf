package com.branobex.app.musicplayer.model;

/**
 * Has no fields or methods, so instances carry no value of T.
 */
public class SingleEvent<T>{
}
