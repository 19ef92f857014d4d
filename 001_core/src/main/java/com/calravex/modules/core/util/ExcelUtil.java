/*
 * Exports a list of objects as a single-sheet workbook written into an HTTP response.
 * getExcelMethods chooses the annotated public no-argument methods and fixes the column order. The
 * first row holds their titles, and each later row holds one object's values as text. The isXssf
 * flag chooses between .xlsx and .xls and, with it, the content type and file extension.
 */
package com.calravex.modules.core.util;

import com.calravex.modules.utils.excel.ExcelResources;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel导出工具类，导出的列由getter方法上的@ExcelResources注解决定
 */
public class ExcelUtil {

	/**
	 * The class keeps no state, so the single instance can serve concurrent exports.
	 */
	private static final ExcelUtil INSTANCE = new ExcelUtil();

	private ExcelUtil() {
	}

	public static ExcelUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * 将对象列表导出为Excel并作为附件写入response
	 * @param response 响应
	 * @param filename 文件名（不含扩展名）
	 * @param list 对象列表
	 * @param clazz 对象类型
	 * @param isXssf true导出.xlsx，false导出.xls
	 */
	public void exportObj2Excel(HttpServletResponse response, String filename, List<?> list, Class<?> clazz,
			boolean isXssf) throws IOException, ReflectiveOperationException {
		List<Method> methods = getExcelMethods(clazz);
		// try-with-resources closes the workbook after it is written. The response stream is
		// flushed but not closed here.
		try (Workbook workbook = isXssf ? new XSSFWorkbook() : new HSSFWorkbook()) {
			Sheet sheet = workbook.createSheet();
			// 标题行
			Row header = sheet.createRow(0);
			for (int i = 0; i < methods.size(); i++) {
				header.createCell(i).setCellValue(methods.get(i).getAnnotation(ExcelResources.class).title());
			}
			// 数据行
			if (list != null) {
				// Row 0 is the header, so data starts at row 1. The .xls format caps a sheet at
				// 65536 rows.
				int rowIndex = 1;
				for (Object obj : list) {
					Row row = sheet.createRow(rowIndex++);
					for (int i = 0; i < methods.size(); i++) {
						// A null element still produces a row, with every cell empty. Exceptions
						// from a getter propagate to the caller.
						Object value = obj == null ? null : methods.get(i).invoke(obj);
						// Every value is written as a string, so numbers and dates become text
						// cells.
						row.createCell(i).setCellValue(value == null ? "" : String.valueOf(value));
					}
				}
			}

			String fullName = filename + (isXssf ? ".xlsx" : ".xls");
			// URLEncoder turns spaces into "+", which is replaced by "%20". For example, "my
			// report.xlsx" becomes "my%20report.xlsx".
			String encodedName = URLEncoder.encode(fullName, "UTF-8").replace("+", "%20");
			response.setContentType(isXssf
					? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
					: "application/vnd.ms-excel");
			// The same encoded name goes into both the plain filename and the UTF-8 filename*
			// parameter.
			response.setHeader("Content-Disposition",
					"attachment; filename=\"" + encodedName + "\"; filename*=UTF-8''" + encodedName);
			OutputStream out = response.getOutputStream();
			workbook.write(out);
			out.flush();
		}
	}

	/**
	 * 取得带@ExcelResources注解的无参方法，按order排序（order相同时按方法名）
	 */
	private List<Method> getExcelMethods(Class<?> clazz) {
		List<Method> methods = new ArrayList<Method>();
		// getMethods returns only public methods, inherited ones included.
		for (Method method : clazz.getMethods()) {
			if (method.getParameterCount() == 0 && method.isAnnotationPresent(ExcelResources.class)) {
				methods.add(method);
			}
		}
		// Example: a column with order 1, another with order 2, and an unannotated-order getter at
		// the default 9999 sort in that sequence. Ties fall back to method name, so getAge comes
		// before getName.
		methods.sort(Comparator.<Method>comparingInt(m -> m.getAnnotation(ExcelResources.class).order())
				.thenComparing(Method::getName));
		return methods;
	}
}
