package com.rensatec.sica.model;

import com.google.gson.GsonBuilder;

/**
 * Writes any subclass as JSON with Gson; null fields are left out.
 */
public abstract class JsonContract {

	public String toJsonString() {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
	}

	@Override
	public String toString() {
		return toJsonString();
	}
}
