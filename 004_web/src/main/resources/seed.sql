-- id计数器：前缀为yyyyMMdd（8位），流水号4位；已有的表不再插入
insert into t_sys_table (sysId, name, tableName, preNum, serialNum, maxSysId, maxSerialNum, maxVal, minVal)
select nextval('tablegenerator'), v.name, v.tableName, 8, 4, '100000001000', '1000', 9999, 1001
from (values ('部门', 't_sys_dept'), ('菜单', 't_sys_menu'), ('消息', 't_sys_msg'), ('图片', 't_sys_picture'),
             ('定时任务', 't_sys_schedule_job'), ('文件', 't_sys_file')) as v(name, tableName)
where not exists (select 1 from t_sys_table t where t.tableName = v.tableName);
