package com.calravex.modules.web;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ViewsTest {

	/** The names that the GET handlers' getView and DefaultExceptionHandler return. */
	@Test
	public void everyViewNameHasAJsp() {
		List<String> names = new ArrayList<String>(Arrays.asList("modules/sys/bas/formCla", "modules/sys/bas/formBas",
				"modules/sys/msg/queryMore", "modules/sys/schedule/query", "modules/sys/schedule/filter",
				"modules/sys/schedule/form"));
		for (String module : new String[] {"bas", "dept", "menu", "msg", "table"}) {
			for (String view : new String[] {"query", "filter", "form", "detail"}) {
				names.add("modules/sys/" + module + "/" + view);
			}
		}
		for (String code : new String[] {"401", "402", "403", "408", "500", "503"}) {
			names.add("error/" + code);
			names.add("error/" + code + "json");
		}
		for (String name : names) {
			assertTrue(name, new File("src/main/webapp/WEB-INF/views/" + name + ".jsp").isFile());
		}
	}
}
