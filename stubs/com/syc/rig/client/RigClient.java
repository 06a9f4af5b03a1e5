/*
 * Stand-in for the RIG archiving client, which no registry serves. Each bucket is a folder under the
 * first url, taken as a local folder path; each upload is stored under a new unique key.
 */
package com.syc.rig.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class RigClient {
	private final Path raiz;

	public RigClient(String[] urls) {
		this.raiz = Paths.get(urls[0]);
	}

	/**
	 * Answers {"success":[{"_s3_key":...}],"error":[]}, or an entry in "error" when the write fails.
	 */
	public String upload(String bucket, byte[] archivo) {
		JSONArray success = new JSONArray();
		JSONArray error = new JSONArray();
		try {
			String key = UUID.randomUUID().toString();
			Files.write(Files.createDirectories(raiz.resolve(bucket)).resolve(key), archivo);
			success.put(new JSONObject().put("_s3_key", key));
		} catch (IOException e) {
			error.put(new JSONObject().put("_error_message", String.valueOf(e.getMessage())).put("_error_exception", e.toString()));
		}
		return new JSONObject().put("success", success).put("error", error).toString();
	}

	public byte[] download(String bucket, String key) throws RigClientException {
		try {
			return Files.readAllBytes(raiz.resolve(bucket).resolve(key));
		} catch (IOException e) {
			throw new RigClientException(e);
		}
	}
}
