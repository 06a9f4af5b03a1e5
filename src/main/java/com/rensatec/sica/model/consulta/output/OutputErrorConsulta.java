package com.rensatec.sica.model.consulta.output;

import com.rensatec.sica.model.ingesta.output.OutputError;

/**
 * The consult call's error entry: {"codigo","mensaje","causa"}, as in the ingest call.
 */
public class OutputErrorConsulta extends OutputError {
}
