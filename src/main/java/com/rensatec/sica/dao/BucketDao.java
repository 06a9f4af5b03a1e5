package com.rensatec.sica.dao;

import com.rensatec.sica.config.Configuration;
import com.rensatec.sica.model.ingesta.input.InputIngesta;
import com.syc.rig.client.RigClient;
import com.syc.rig.client.RigClientException;

import java.util.Base64;

public class BucketDao {

	/**
	 * Sends the decoded byteFile to the configured bucket and returns the RIG answer text.
	 */
	public static String upload(RigClient rig, InputIngesta input, Configuration configuration) {
		return rig.upload(configuration.getProperty("bucket"), Base64.getDecoder().decode(input.getByteFile()));
	}

	public static byte[] download(RigClient rig, String bucket, String key) throws RigClientException {
		return rig.download(bucket, key);
	}
}
