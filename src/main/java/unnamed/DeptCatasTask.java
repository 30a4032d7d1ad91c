/*
 * Requests the department category list from the department server with an empty parameter string
 * and returns the JSON.getJSONObject result.
 */
package unnamed;

import com.bradador.ksjk.ui.DepartmentsShow;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class DeptCatasTask implements Callable<Object> {
    final DepartmentsShow show;

    public DeptCatasTask(DepartmentsShow departmentsShow) {
        this.show = departmentsShow;
    }

    @Override
    public final Object call() {
        // The show's loading flag is turned on before the request is made.
        DepartmentsShow.setLoading(this.show, true);
        String url = AppConfig.deptServerUrl + "/Consult/GetDeptCatas";
        String param = "";
        return JSON.getJSONObject(url, param, 5);
    }
}
