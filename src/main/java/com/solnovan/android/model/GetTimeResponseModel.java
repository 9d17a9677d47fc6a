package com.solnovan.android.model;

/**
 * Body of ApiInterface.getWeather. No screen reads its fields.
 */
public class GetTimeResponseModel {
}
