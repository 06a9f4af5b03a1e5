/*
 * Loads a properties file chosen by a "drawer" name and keeps one loaded instance per name in a
 * static map, handed out by a synchronized factory. The constructor rejects blank names and builds
 * "<drawer>.properties". It checks that the canonical path stays inside the working directory,
 * reads the file from there, and falls back to the classpath when that read fails. Callers read
 * trimmed values through getProperty, and getFilterProperties copies out the entries whose keys
 * start with a prefix.
 */
package com.rensatec.sica.config;

import com.rensatec.sica.exception.CustomException;
import com.rensatec.sica.exception.OperationNotDefined003;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Configuration{
	private static Logger log = LogManager.getLogger(Configuration.class);
	private final Properties properties = new Properties();
	
	//INICIA SINGLETON DE LA CLASE
	private static final Map<String, Configuration> INSTANCES = new HashMap<String, Configuration>();
	
	/**
	 * Each drawer loads its file once. Every later call with the same drawer returns that instance.
	 */
	public static synchronized Configuration getInstance( String drawer )
		throws CustomException{
		
		// If the constructor throws, nothing is put into the map, so a drawer that failed to load
		// is tried again on the next call. The HashMap itself is not thread-safe, which is why the
		// method is synchronized.
		if( !INSTANCES.containsKey( drawer ) ){
			
			INSTANCES.put( drawer , new Configuration( drawer ) );
		}
		
		return( INSTANCES.get( drawer ) );
	}
	//TERMINA SINGLETON DE LA CLASE

	public static final String NUMBER = "number";
	public static final String STRING = "string";
	public static final String TITULO_APLICACION = "tituloAplicacion";
	public static final String BYTE_FILE = "byteFile";
	public static final String PREFIX_ATRIBUTOS = "atributos.";
	public static final String SI = "si";
		
	private Configuration( String drawer )
		throws CustomException{
		
		// Validate.notBlank throws NullPointerException for null and IllegalArgumentException for
		// empty or whitespace names, not a CustomException.
		Validate.notBlank( drawer , String.format("Parametro de gaveta nulo para la recuperacion de archivo de propiedades: %s" , drawer ) );
		
		final String propertiesName = String.format("%s.properties", StringUtils.trim( drawer ) );
		log.debug(String.format("Usando %s" , propertiesName ) );
		
		boolean dentroDeBase;
		try {
			// Canonical paths resolve ".." segments, so a drawer such as "../other" gives a path
			// outside the working directory and is rejected before any file is opened.
			dentroDeBase = isInsideBaseFolder( new File( "." ) , new File( String.format("./%s" , propertiesName ) ) );
		} catch (IOException pathException) {
			log.error( "No se pudo resolver la ruta del archivo de propiedades");
			throw new OperationNotDefined003( pathException );
		}
		if( !dentroDeBase ){
			log.error( "Nombre de archivo de propiedades no valido");
			throw new OperationNotDefined003( new IllegalArgumentException( String.format("Nombre de archivo de propiedades no valido: %s" , propertiesName ) ) );
		}
		
		InputStream is = null;
		File file = null;
		
		try {
			
			file = new File( String.format("./%s" , propertiesName ) );
			is = new FileInputStream( file );
			
			this.getProperties().load( is );
		} catch (IOException loadException) {
			try {
				// When the resource is absent, getResourceAsStream returns null and
				// Properties.load then throws NullPointerException; the catch wraps it in
				// OperationNotDefined003.
				this.getProperties().load( Configuration.class.getClassLoader().getResourceAsStream( propertiesName ));
			} catch (Exception e) {
				log.error( "No se encontro archivo de propiedades");
				throw new OperationNotDefined003( e );
			}
		}finally{
			try{
				if( is != null ){
					is.close();
				}
			}catch( IOException closeException ){
				log.warn( "Cerrando inputstream en archivo de configuracion" );
			}
		}
	}

	private static boolean isInsideBaseFolder( File base , File file ) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling from matching: base "/app" becomes "/app/", so
		// "/app2/x.properties" fails the startsWith check.
		String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
		return filePath.startsWith( prefix );
	}

	public Properties getProperties() {
		return properties;
	}
	
	/**
	 * Keys keep their prefix and values are trimmed through getProperty; with prefix "atributos.",
	 * the key "atributos.nombre" is copied and "tituloAplicacion" is not.
	 */
	public Properties getFilterProperties(String prefix){
		Properties props = new Properties();		
		Enumeration<?> keys = getProperties().propertyNames();		
		while(keys.hasMoreElements()){
			String key = (String)keys.nextElement();
			String value = getProperty(key);
			if(key.startsWith(prefix)){
				props.put(key, value);
			}
		}		
		return props;
	}

	/**
	 * StringUtils.trim returns null for null, so a missing key yields null rather than an empty
	 * string.
	 */
	public String getProperty(String key){		
		return StringUtils.trim(getProperties().getProperty(key));
	}

	@Override
	public String toString() {
		return "Configuration [properties=" + properties + "]";
	}
	
}
