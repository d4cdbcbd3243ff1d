/*
 * Response message on the "test" stream with command test_get_video_info; kind stays "req" from
 * the parent constructor.
 */
package app.message;

public class TestVideoInfoRequest extends ResponseMessage {
    public TestVideoInfoRequest() {
        this.stream = "test";
        this.command = "test_get_video_info";
    }
}
