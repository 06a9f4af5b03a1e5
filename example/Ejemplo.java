/*
 * The start: does the part of the host that calls FlujoController, and no more. Arguments: ingestar or
 * consultar, then a request's JSON text. Prints what the call returns.
 */
import com.rensatec.sica.controller.FlujoController;

public class Ejemplo {

	public static void main(String[] args) {
		System.out.println("consultar".equals(args[0]) ? FlujoController.consultar(args[1]) : FlujoController.ingestar(args[1]));
	}
}
